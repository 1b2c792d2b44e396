/*
 * One shared INSTANCE links the task code to the running IME: the IME stores itself in current,
 * and CoolFontState reads that field on each call. The controller and the state object are made
 * once, together with the instance.
 */
package app.tasks;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui.DividerController;

/**
 * Reaches the running IME and its keyboard controller from the app's tasks. The IME registers
 * itself as current when it builds its input view (InputMediator.createInputView).
 */
public final class DividerLookup {
    public static final DividerLookup INSTANCE = new DividerLookup();

    /** The IME whose input view exists; null before the first input view. */
    public LatinIME current;
    /**
     * Typed as Object, so users cast it back to DividerController.
     */
    public final Object controller = new DividerController();
    public final CoolFontState coolFontState = new CoolFontState();

    private DividerLookup() {
    }

    /** Whether a cool-font notice can be seen: the IME's keyboard is on screen. */
    public final class CoolFontState {
        /**
         * An inner class, so it reads current from its enclosing instance at call time and sees a
         * later registration.
         */
        public boolean isEnabled() {
            return current != null && current.isInputViewShown();
        }
    }
}
