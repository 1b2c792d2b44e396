/*
 * Two mutable flags, both false when the object is created.
 */
package composing;

/**
 * The composing state of the input logic: whether a word is being typed, and whether the state
 * has been taken for the current editor.
 */
public final class ComposingSnapshot {
    public boolean inputting;
    public boolean ready;
}
