/*
 * Reads string values from the private "pref_overrides" file of the AppContext instance.
 */
package app.overrides;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.AppContext;

/**
 * A store of config values (as Strings, like the cloud config) that take precedence over the
 * local preferences. It is in effect once it holds any value.
 */
public final class PrefOverrides {

    private PrefOverrides() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences("pref_overrides", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        // Any stored key turns overrides on, whatever its value.
        return !prefs().getAll().isEmpty();
    }

    /** The value under key as a switch ("true" or "false"); defValue when it is absent. */
    public static boolean getBoolean(String key, boolean defValue) {
        String value = prefs().getString(key, "");
        // A stored empty string counts as absent. Any other text is true only if it reads "true",
        // ignoring case, so "yes" gives false.
        return value.isEmpty() ? defValue : Boolean.parseBoolean(value);
    }
}
