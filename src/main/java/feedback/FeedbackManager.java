/*
 * One shared instance; perform ignores a null view and otherwise asks that view for KEYBOARD_TAP
 * haptic feedback.
 */
package feedback;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Touch feedback outside key presses (e.g. the floating keyboard entering its dock zone).
 */
public final class FeedbackManager {
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /** A short vibration on the view, as the system's keyboard-tap feedback. */
    public void perform(View view) {
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }
}
