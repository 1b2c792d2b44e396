/*
 * Answers the keyboard's layout questions by combining device facts, orientation and window width
 * from AppContext's configuration, plus two preferences. It also holds the static caches that the
 * split layout items read and write. Only DeviceUtil's hinge check is cached; every other answer
 * follows the current configuration.
 */
package com.brirevel.kb.util;

import android.content.res.Configuration;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * Keyboard-mode and screen queries for the toolbar and the input view. Device facts come from
 * {@link DeviceUtil}, the keyboard mode from {@link KeyboardModeManager}, the split switches from
 * {@link SplitKeyboardUtils} and {@link LandscapeSplitState}.
 */
public final class KeyboardUtil {
    /** Share of the keyboard width left empty on each side when side padding is on (0.05 of 1080 px gives 54 px). */
    public static final float sidePaddingRatio = 0.05f;

    /** Gap between the two halves of a split keyboard, as a share of its width; set by the split item. */
    public static float splitGapRatio = 0.06f;

    /** Cached split layout (split item): the key, whether it is valid, and the split state it was made for. */
    public static String layoutCacheKey = "";
    public static boolean layoutCacheValid = false;
    public static boolean splitState = false;

    /** Cached landscape split layout (landscape split item), kept like the one above. */
    public static String cachedKey = "";
    public static boolean cached = false;
    public static boolean lastSplitState = false;

    /** Listeners told when the split mode changes (SplitKeyboardUtils.OnSplitChangeListener instances). */
    public static final List<Object> modeListeners = new ArrayList<>();

    private KeyboardUtil() {
    }

    private static Configuration configuration() {
        return AppContext.getInstance().getResources().getConfiguration();
    }

    public static boolean isTablet() {
        return DeviceUtil.isTablet();
    }

    public static boolean isFoldDevice() {
        return DeviceUtil.isFoldable();
    }

    /** "true" or "false", for statistics. */
    public static String getFoldableStatus() {
        return String.valueOf(isFoldDevice());
    }

    /** A foldable whose large inner screen is open. */
    public static boolean isFoldableUnfolded() {
        // This inverts DeviceUtil.isFlipDevice on the tablet side, so a folded foldable gives
        // false.
        return DeviceUtil.isFoldable() && DeviceUtil.isTablet();
    }

    /** One-handed mode is off on large screens (tablets, open foldables). */
    public static boolean shouldDisableOneHanded() {
        // Every large screen counts, foldable or not, because DeviceUtil.isTablet reads the
        // current configuration.
        return DeviceUtil.isTablet();
    }

    public static boolean isLandscape() {
        // Orientation comes from the application's configuration; an undefined orientation makes
        // both isLandscape and isPortrait false.
        return configuration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return configuration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The IME shows in full-screen (extract) mode; false before the IME exists. */
    public static boolean isFullScreen() {
        com.brirevel.kb.LatinIME ime = app.keyboard.ui2.InputViewSwitcher.INSTANCE.latinIme;
        // The service is read from InputViewSwitcher's static field on every call, so the answer
        // follows the live service.
        return ime != null && ime.isFullscreenMode();
    }

    /** The window is at least 600 dp wide. */
    public static boolean isWideScreen() {
        // Only the configuration's width counts, whatever the orientation, so a phone in landscape
        // at 891 dp counts as wide.
        return configuration().screenWidthDp >= 600;
    }

    /** Side padding keeps the keys off the edges of large screens: tablets and foldables have it. */
    public static boolean isSidePaddingSupported() {
        // A foldable keeps side padding even when folded, because isFoldable does not depend on
        // the screen.
        return DeviceUtil.isTablet() || DeviceUtil.isFoldable();
    }

    public static boolean isFloatingMode() {
        return KeyboardModeManager.isFloatingMode();
    }

    /**
     * A split keyboard is showing: on a foldable when SplitKeyboardUtils allows it, on other devices
     * in landscape when the landscape split is switched on.
     */
    public static boolean isSplitKeyboard() {
        if (isFoldDevice()) {
            // On a foldable the landscape switch is never consulted; SplitKeyboardUtils alone
            // decides.
            return SplitKeyboardUtils.canShowSplit();
        }
        // On other devices both conditions must hold, so portrait always gives false whatever the
        // switch says.
        return isLandscape() && LandscapeSplitState.enabled;
    }

    /** The toolbar is pinned above the keys at a fixed dp height (KeyboardHeight), not sized from the screen. */
    public static boolean isFixedToolbar() {
        // Read from the preferences on every call, with false when the key is unset.
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_toolbar_fixed", false);
    }

    /** A fixed toolbar in its reduced height (40 dp instead of 44 dp). */
    public static boolean isCompactToolbar() {
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_toolbar_compact", false);
    }

    /** The locale fix of the vivo builds applies on vivo's own ROM. */
    public static boolean isSupportedRom() {
        // The manufacturer string is compared ignoring case.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
