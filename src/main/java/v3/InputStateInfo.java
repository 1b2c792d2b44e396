/*
 * Mutable flags that the input logic writes and other code reads. isComposing just returns the
 * composing field as it stands.
 */
package v3;

/** What the input logic is doing right now. */
public final class InputStateInfo {
    /** The current word comes from a gesture (a swipe over the keys), not from taps. */
    public boolean gestureInput;
    /** A word is being composed in the field. */
    public boolean composing;

    public boolean isComposing() {
        return this.composing;
    }
}
