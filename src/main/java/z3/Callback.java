/*
 * Builds an InputSnapshot from preferences when created, and holds the shift mode and the
 * composing state that other code reads.
 */
package z3;

import app.tasks.AppContext;

/**
 * Holds the input state: the settings snapshot and the shift state of the keyboard.
 */
public final class Callback {
    public static final int SHIFT_OFF = 0;
    /** Shift for the next letter only. */
    public static final int SHIFT_ON = 1;
    /** Caps lock: every letter is a capital until it is released. */
    public static final int SHIFT_LOCKED = 2;

    /**
     * Not final: a snapshot reads preferences only once, so a new one must be assigned to pick up
     * changed settings.
     */
    public InputSnapshot snapshot;
    /**
     * Holds one of the SHIFT_* values and starts at SHIFT_OFF.
     */
    public int shiftMode = SHIFT_OFF;
    /** Whether a word is being typed, as the toolbar reads it. */
    public final composing.ComposingSnapshot composingSnapshot = new composing.ComposingSnapshot();

    public Callback() {
        this.snapshot = new InputSnapshot(AppContext.getContext());
    }

    /** Told when the input settings change. */
    public interface StateListener {
        void onInputStateChanged(InputSnapshot inputSnapshot);
    }
}
