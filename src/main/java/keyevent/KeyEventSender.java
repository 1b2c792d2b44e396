/*
 * Lets toolbar buttons act like keyboard keys through a single shared instance. sendCode reaches
 * the running LatinIME through InputViewSwitcher and sends a press and then a release of the code.
 * notifyView only plays the tap vibration, so a caller wanting both calls both.
 */
package keyevent;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.keyboard.ui2.InputViewSwitcher;
import com.brirevel.kb.LatinIME;

/**
 * Sends a key code of a toolbar button to the keyboard's key path and gives the touch feedback.
 */
public final class KeyEventSender {
    private static final KeyEventSender INSTANCE = new KeyEventSender();

    public static KeyEventSender getInstance() {
        return INSTANCE;
    }

    /** Presses and lets go the code, as a key of the keyboard would (with its sound). */
    public void sendCode(int code) {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        // Does nothing while no LatinIME or input controller is available, so a code sent then is
        // lost.
        if (ime != null && ime.inputController != null) {
            ime.inputController.inputDispatcher.onCodeInput(code, -1, -1, false);
            // The release follows the press, as a real key tap has both.
            ime.inputController.inputDispatcher.onReleaseKey(code, false);
        }
    }

    /** The key-press vibration on the view touched. */
    public void notifyView(View view) {
        // Android may skip the vibration when haptic feedback is turned off for the view or in the
        // system settings.
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }
}
