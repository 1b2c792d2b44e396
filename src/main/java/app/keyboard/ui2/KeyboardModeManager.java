/*
 * Holds the keyboard display mode as static state and keeps the floating controller, one-handed
 * keyboard and soft key bar in step with it. The stored mode is 1 by default, 2 for floating, 3
 * for one-handed and 4 for desk mode. currentMode() filters the stored value. refreshMode rebuilds
 * the mode from orientation and preferences, switchMode closes the previous mode's view and opens
 * the new one, and changeMode moves between modes at runtime. Calling saveMode before switchMode
 * makes the switch compare against the saved mode rather than a freshly read one.
 */
package app.keyboard.ui2;

import android.content.res.Configuration;
import android.util.Pair;
import android.view.View;

import app.keyboard.layout.KeyboardLayout;
import com.android.inputmethod.keyboard.MainKeyboardView;

import app.skin.util.PrefUtils;

import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.DisplayModeUtils;
import com.brirevel.kb.util.KeyboardUtil;

import floating.FloatingController;
import floating.FloatingLayoutListener;

import com.minovik.business.AppGlobals;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.JvmStatic;

import onehand.OneHandedKeyboard;

import q2.FeatureRegistry;

import qk.SoftKeyBar;

public final class KeyboardModeManager {
    /**
     * Set from changeMode's dirty argument, but only when the mode actually changes.
     */
    public static boolean modeDirty = false;
    /**
     * True in landscape. It is refreshed by update() and refreshMode(), and it makes a stored
     * one-handed mode read as 1.
     */
    public static boolean overlayActive = false;
    /**
     * Set by any changeMode call that changes the mode; nothing in this class clears it.
     */
    public static boolean modeChanged = false;
    /**
     * The mode saved by saveMode for the next switchMode. 0 means nothing is saved, and switchMode
     * resets it to 0 after using it.
     */
    public static int lastMode = 0;
    /** Set while the editor's app runs the keyboard in its own mode; the toolbar then hides search. */
    public static boolean packageEnabled;
    /**
     * The raw stored mode. Read it through currentMode(), which can report 1 instead.
     */
    public static int currentMode = 1;
    /** A floating drag ignores moves reported outside the screen (negative raw coordinates). */
    public static boolean ignoreOutsideMove = true;

    static {
        // The mode saved in the preferences is restored when the class is first used.
        switchMode();
    }

    /**
     * Moves to the given mode; desk mode forces 4 whatever is asked. It tears down the view of the
     * currently reported mode and enables the new one. Nothing happens when the reported mode
     * already equals the target. Example: going from 2 to 3 disables the floating controller with
     * the given animate flag, then opens the one-handed keyboard.
     */
    @JvmStatic
    public final static void changeMode(int mode, boolean animate, boolean dirty) {
        if (DisplayModeUtils.isDeskMode()) {
            mode = 4;
        }
        if (mode != currentMode()) {
            modeChanged = true;
            modeDirty = dirty;
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        if (mode == 4) {
                            if (currentMode() == 2) {
                                FloatingController.getInstance().setEnabled(false, animate);
                            } else if (currentMode() != 3) {
                                // A reported 1 can hide a stored one-handed mode in landscape, so
                                // an open one-handed keyboard is closed in that case.
                                if (OneHandedKeyboard.isOpened() && overlayActive) {
                                    OneHandedKeyboard.setOpened(false);
                                }
                            } else {
                                OneHandedKeyboard.setOpened(false);
                            }
                            // Entering desk mode always ends with the soft key bar shown.
                            SoftKeyBar.instance.setShowing(true);
                        }
                    } else {
                        if (currentMode() == 2) {
                            FloatingController.getInstance().setEnabled(false, animate);
                        } else if (currentMode() == 4) {
                            SoftKeyBar.instance.setShowing(false);
                        }
                        // The previous mode's view is closed before the one-handed keyboard opens;
                        // coming from a reported 1, nothing is closed.
                        OneHandedKeyboard.setOpened(true);
                    }
                } else {
                    if (currentMode() == 4) {
                        SoftKeyBar.instance.setShowing(false);
                    } else if (currentMode() != 3) {
                        if (OneHandedKeyboard.isOpened() && overlayActive) {
                            OneHandedKeyboard.setOpened(false);
                        }
                    } else {
                        OneHandedKeyboard.setOpened(false);
                    }
                    // The floating keyboard is enabled only after the one-handed keyboard or soft
                    // key bar has been dealt with.
                    FloatingController.getInstance().setEnabled(true, animate);
                }
            } else if (currentMode() == 2) {
                FloatingController.getInstance().setEnabled(false, animate);
            } else if (currentMode() == 4) {
                SoftKeyBar.instance.setShowing(false);
            } else if (currentMode() != 3) {
                if (OneHandedKeyboard.isOpened() && overlayActive) {
                    OneHandedKeyboard.setOpened(false);
                }
            } else {
                OneHandedKeyboard.setOpened(false);
            }
            // The requested mode is stored even though currentMode() may still report 1, for
            // example on a pad device.
            currentMode = mode;
        }
    }

    /**
     * Reports the stored mode, except: 1 on pad devices, and 1 for a stored one-handed mode in
     * landscape or when one-handed is disabled. Example: stored 3 in landscape on a phone gives 1;
     * stored 2 on a pad gives 1.
     */
    public static int currentMode() {
        if (!overlayActive && !KeyboardUtil.shouldDisableOneHanded() || currentMode != 3) {
            if (DeviceUtil.isPadDevice()) {
                return 1;
            }
            return currentMode;
        }
        return 1;
    }

    /**
     * Returns 1.0 unless hasCustomKeyboard(). Otherwise floating uses the floating controller's
     * scale, desk mode uses a fixed 0.6, and one-handed uses the one-handed ratio config.
     */
    @JvmStatic
    public final static float getKeyboardRatio() {
        float ratio;
        if (hasCustomKeyboard()) {
            int mode = currentMode();
            if (mode != 2) {
                if (mode != 4) {
                    ratio = OneHandedKeyboard.ratioConfig.getRatio();
                } else {
                    ratio = 0.6F;
                }
            } else {
                ratio = FloatingController.getInstance().getScale();
            }
        } else {
            ratio = 1.0F;
        }
        return ratio;
    }

    @JvmStatic
    /** Floating (2) or one-handed (3): the keyboard is narrower than the screen. */
    public static boolean isCompactMode() {
        // Uses the filtered mode, so a one-handed mode reported as 1 in landscape is not compact.
        int mode = currentMode();
        return mode == 2 || mode == 3;
    }

    /** Takes the landscape state (overlayActive) from the current orientation. */
    public static void update() {
        overlayActive = AppGlobals.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Rebuilds the stored mode from scratch. Desk mode gives 4. Otherwise the floating preference
     * gives 2, using the key and default that the floating controller supplies. Failing that, the
     * one-handed preference gives 3, and otherwise the mode is 1. Floating wins when both
     * preferences are set.
     */
    public final static void refreshMode() {
        int mode;
        // overlayActive is the landscape state: no one-handed keyboard there, landscape sizes.
        overlayActive = AppGlobals.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (DisplayModeUtils.isDeskMode()) {
            mode = 4;
        } else {
            FloatingController controller = FloatingController.getInstance();
            Pair pair = FloatingController.getPrefKey();
            String key = (String) pair.first;
            boolean flag = (Boolean) pair.second;
            if (PrefUtils.getBoolean(AppGlobals.context, key, controller.getDefaultEnabled(flag))) {
                mode = 2;
            } else {
                mode = PrefUtils.getBoolean(AppGlobals.context, "key_one_handed_keyboard_is_opened", false) ? 3 : 1;
            }
        }
        currentMode = mode;
        if (DebugFlags.enabled) {
            currentMode();
        }
    }

    @JvmStatic
    public final static boolean isFloatingMode() {
        return currentMode() == 2;
    }

    /** True in one-handed mode (mode 3). */
    public static boolean isOneHandMode() {
        return currentMode() == 3;
    }

    @JvmStatic
    public final static boolean isNormalOrOneHanded() {
        int mode = currentMode();
        if (mode == 4) {
            return false;
        }
        if (overlayActive && mode == 3) {
            return false;
        }
        return mode == 2 || mode == 3;
    }

    /**
     * True for any mode other than 1, except a one-handed mode while in landscape.
     */
    @JvmStatic
    public final static boolean hasCustomKeyboard() {
        int mode = currentMode();
        if (overlayActive && mode == 3) {
            return false;
        }
        return mode == 2 || mode == 4 || mode == 3;
    }

    /**
     * Applies the same test as isFloatingMode.
     */
    @JvmStatic
    public final static boolean isSideKeyboard() {
        return currentMode() == 2;
    }

    /**
     * Compares the current keyboard's layout-set name with the two full-key handwriting sets. The
     * result is false when there is no keyboard view, keyboard or layout set.
     */
    @JvmStatic
    public final static boolean isHandwriteLayout() {
        MainKeyboardView keyboardView = (MainKeyboardView) FeatureRegistry.INSTANCE.keyboardView;
        KeyboardLayout keyboard;
        if (keyboardView != null) {
            keyboard = keyboardView.getKeyboard();
        } else {
            keyboard = null;
        }
        return (keyboard != null ? keyboard.layoutSet : null) != null
                && (Intrinsics.areEqual("keyboard_layout_set_full_key_handwrite", keyboard.layoutSet.layoutSetName)
                || Intrinsics.areEqual("keyboard_layout_set_full_key_full_screen_handwrite", keyboard.layoutSet.layoutSetName));
    }

    /**
     * The floating keyboard on a phone keeps its portrait size in landscape (KeyboardHeight sizes
     * it with the portrait heights and the short screen side).
     */
    public static boolean isForcedPortrait() {
        return currentMode() == 2 && !DeviceUtil.isPadDevice();
    }

    public static boolean isOverlayActive() {
        return overlayActive;
    }

    /**
     * Saves the reported mode so that the next switchMode uses it as the previous mode instead of
     * reading the current one.
     */
    @JvmStatic
    public final static void saveMode() {
        lastMode = currentMode();
    }

    public static void setOverlayActive(boolean active) {
        overlayActive = active;
    }

    /**
     * Applies the mode held in preferences. It takes the previous mode from lastMode, or from
     * currentMode() if nothing was saved, then refreshes. If the mode changed it closes the
     * previous mode's view. It hides a stray soft key bar outside desk mode, then opens the new
     * mode's view.
     */
    @JvmStatic
    public final static void switchMode() {
        int last = lastMode;
        if (last != 0) {
            lastMode = 0;
        } else {
            last = currentMode();
        }
        refreshMode();
        if (DebugFlags.enabled) {
            currentMode();
        }
        // 关闭之前模式的视图
        if (last != currentMode()) {
            switch (last) {
                case 2:
                    FloatingController.getInstance().setEnabled(false, false);
                    break;
                case 3:
                    OneHandedKeyboard.setOpened(false);
                    break;
                case 4:
                    SoftKeyBar.instance.setShowing(false);
                    break;
            }
        }
        // When neither the old nor the new mode is desk mode, a soft key bar left showing is
        // hidden.
        if (last != 4 && currentMode() != 4) {
            SoftKeyBar softKeyBar = SoftKeyBar.instance;
            if (softKeyBar.isShowing()) {
                softKeyBar.setShowing(false);
            }
        }
        int now = currentMode();
        switch (now) {
            case 2: {
                FloatingController controller = FloatingController.getInstance();
                View view = controller.keyboardShell;
                if (view != null) {
                    // Floating setup is deferred to the shell's next global layout; without a
                    // shell, no listener is registered.
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new FloatingLayoutListener(controller));
                }
                break;
            }
            case 3: {
                boolean isOpened = PrefUtils.getBoolean(AppGlobals.context, "key_one_handed_keyboard_is_opened", false);
                // The cached opened flag is written before setOpened, and both are skipped when
                // the flag already matches the preference.
                if (OneHandedKeyboard.opened != isOpened) {
                    OneHandedKeyboard.opened = isOpened;
                    OneHandedKeyboard.setOpened(isOpened);
                }
                break;
            }
            case 4: {
                SoftKeyBar softKeyBar = SoftKeyBar.instance;
                boolean isDeskMode = DisplayModeUtils.isDeskMode();
                // The soft key bar follows the desk-mode state only when its cached deskMode flag
                // disagrees with it.
                if (isDeskMode != softKeyBar.deskMode) {
                    softKeyBar.deskMode = isDeskMode;
                    softKeyBar.setShowing(isDeskMode);
                }
                break;
            }
        }
    }
}
