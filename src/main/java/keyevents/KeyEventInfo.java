/*
 * An immutable value that carries only the handled key's code to listeners.
 */
package keyevents;

/**
 * A key the keyboard handled, as input lifecycle listeners receive it.
 */
public final class KeyEventInfo {
    /** The key's code: a character, or a negative code for a function key. */
    public final int code;

    public KeyEventInfo(int code) {
        this.code = code;
    }
}
