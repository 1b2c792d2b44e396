/*
 * Decides whether the split keyboard may show, and reloads the keyboard when an action flips a
 * content filter setting. isSplitOpened is read once from preferences at class load, with a
 * default of true, and is the last check in canShowSplit. runAndRefreshIme invokes the action
 * exactly once on every path. It may compare a ContentFilter config flag before and after the
 * action.
 */
package com.brirevel.kb.util;

import com.brirevel.kb.LatinIME;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import app.tasks.AppContext;

import dc.ContentFilter;

import qk.SoftKeyBar;

import app.skin.util.PrefUtils;

import q2.FeatureRegistry;

import kotlin.Unit;

import floating.FloatingController;

import app.keyboard.ui2.InputViewSwitcher;

import app.keyboard.ui2.KeyboardModeManager;

public final class SplitKeyboardUtils {

    /** Told when the split keyboard is turned on or off; KeyboardUtil.modeListeners holds these. */
    public interface OnSplitChangeListener {
        void onSplitChanged(boolean split);
    }

    public static boolean isSplitOpened = PrefUtils.getBoolean(AppContext.getContext(), "key_is_split_opened", true);

    @JvmStatic
    public static final boolean canShowSplit() {
        if (!KeyboardUtil.isLandscape()) {
            return false;
        }
        // Full screen blocks split unless KeyboardModeManager.overlayActive is set.
        if (!KeyboardModeManager.overlayActive && KeyboardUtil.isFullScreen()) {
            return false;
        }
        // If FloatingController or SoftKeyBar reports showing, split is blocked even when the
        // preference is on.
        if (FloatingController.getInstance().isShowing()) {
            return false;
        }
        if (SoftKeyBar.instance.isShowing()) {
            return false;
        }
        return isSplitOpened;
    }

    // Runs the action and reloads the keyboard when the relevant config state changed
    @JvmStatic
    public static final void runAndRefreshIme(@NotNull Function0<Unit> action) {
        if (KeyboardUtil.isLandscape()) {
            // In landscape with split off, the action runs with no comparison and no reload.
            if (!isSplitOpened) {
                action.invoke();
            } else {
                // The flag is read before and after the action. A reload needs a changed value, a
                // non-null FeatureRegistry.features.value and a non-null LatinIME.
                boolean prevState = ContentFilter.INSTANCE.getConfig().isPortraitEnabled();
                action.invoke();
                boolean newState = ContentFilter.INSTANCE.getConfig().isPortraitEnabled();
                if (FeatureRegistry.features.value != null && prevState != newState) {
                    LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
                    if (ime != null) {
                        ime.reloadKeyboard();
                    }
                }
            }
        } else if (!LandscapeSplitState.enabled) {
            action.invoke();
        } else {
            // Outside landscape the landscape flag is compared, and only when
            // LandscapeSplitState.enabled is set.
            boolean prevState = ContentFilter.INSTANCE.getConfig().isLandscapeEnabled();
            action.invoke();
            boolean newState = ContentFilter.INSTANCE.getConfig().isLandscapeEnabled();
            // The same reload rule as the landscape branch applies, using the landscape flag.
            if (FeatureRegistry.features.value != null && prevState != newState) {
                LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
                if (ime != null) {
                    ime.reloadKeyboard();
                }
            }
        }
    }
}
