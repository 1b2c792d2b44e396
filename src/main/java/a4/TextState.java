/*
 * Holds a single mutable reference to the current composing range, null until first assigned.
 */
package a4;

/**
 * The text state the input logic shares with the connection: the composing range of the current
 * input snapshot, copied in by InputMediator on each state change.
 */
public final class TextState {
    public ComposingRange composingRange;
}
