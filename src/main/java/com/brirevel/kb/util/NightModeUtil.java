/*
 * Reads the stored night-mode choice from preferences, defaulting to follow-system, either to
 * apply it as AppCompat's default mode at startup or to answer whether dark mode is currently in
 * effect for a context.
 */
package com.brirevel.kb.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import app.skin.util.PrefUtils;

public final class NightModeUtil {

    public static void applyNightMode(Application application) {
        int mNightModeState = PrefUtils.getInt(application, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, "night_mode_state_sp");
        AppCompatDelegate.setDefaultNightMode(mNightModeState);
    }

    public static boolean isNightModeOn(Context context) {
        int mNightModeState = PrefUtils.getInt(context, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, "night_mode_state_sp");
        // Follow-system defers to the night bits of the context's uiMode; any other stored value
        // counts as night only when it equals MODE_NIGHT_YES, so e.g. MODE_NIGHT_AUTO_BATTERY
        // yields false.
        if (mNightModeState == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            Configuration configuration = context.getResources().getConfiguration();
            return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } else {
            return mNightModeState == AppCompatDelegate.MODE_NIGHT_YES;
        }
    }
}
