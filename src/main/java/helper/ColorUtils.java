/*
 * Reads the setting through the application's content resolver on each call. A missing setting
 * counts as on through the default 1, and any non-zero value means enabled.
 */
package helper;

import android.provider.Settings;

import app.tasks.AppContext;

/** Not a colour helper: the one member callers use reads the system haptic setting. */
public final class ColorUtils {
    /** Whether "haptic feedback" is on in the system settings (on unless the user turned it off). */
    public static boolean isHapticEnabled() {
        return Settings.System.getInt(AppContext.getInstance().getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
    }
}
