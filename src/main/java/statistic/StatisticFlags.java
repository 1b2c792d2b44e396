/*
 * Three public static switches with no logic here, plus a check of an app against a
 * comma-separated blocked list, read from preferences on every call.
 */
package statistic;

import android.text.TextUtils;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * Server switches of the cool-font entry: whether the remote config has been loaded, whether it
 * turns the entry off, and the apps where cool fonts are not offered.
 */
public final class StatisticFlags {
    /** Set once the remote config has been read. */
    public static boolean remoteLoaded;
    /** Set when the user's own choice wins over the remote switch. */
    public static boolean localOverride;
    /** The remote config turns the cool-font entry off. */
    public static boolean remoteDisabled;

    /** Cool fonts are offered in the app unless it is in the blocked list ("cool_font_blocked_packages"). */
    public static boolean isSupported(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            // A missing package is treated as not supported.
            return false;
        }
        String blocked = PrefUtils.getString(AppContext.getInstance(), "cool_font_blocked_packages", "");
        // Example: "a.b, c.d" splits into "a.b" and " c.d", and trimming lets "c.d" match; the
        // default empty string gives one empty entry, which never matches a non-empty name.
        for (String name : blocked.split(",")) {
            if (name.trim().equals(packageName)) {
                return false;
            }
        }
        return true;
    }
}
