/*
 * Reacts to split-keyboard changes by switching back to mode 1 and saving that state when the
 * one-handed preference is set and the split has just been turned off. The mode must also allow
 * it: mode 3 with an overlay or split support, a tablet device, or mode 1 already active.
 */
package app.keyboard.ui2;


import onehand.OneHandedKeyboard;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.SplitKeyboardUtils;

public final class OneHandedKeyboardListener implements SplitKeyboardUtils.OnSplitChangeListener {
    @Override
    public final void onSplitChanged(boolean split) {
        boolean state = OneHandedKeyboard.isOpened();
        // && binds tighter than ||, so the overlay/split test applies only together with mode 3.
        if (PrefUtils.getBoolean(AppContext.context, "key_one_handed_keyboard_is_opened", false) &&
                ((KeyboardModeManager.overlayActive || SplitKeyboardUtils.canShowSplit()) && KeyboardModeManager.currentMode == 3 || DeviceUtil.isTablet() || KeyboardModeManager.currentMode == 1) && !split) {
            KeyboardModeManager.changeMode(1, false, false);
            PrefUtils.putBoolean(AppContext.getContext(), "key_one_handed_keyboard_is_opened", true);
        }
    }
}
