/*
 * Wraps one private preference file, reopened on every call. It counts as ready once it holds any
 * key, so one putString is enough to make isReady true.
 */
package cloud;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.AppContext;

/**
 * The values the cloud config delivered, kept in a preference file of their own.
 */
public final class CloudConfig {
    private static final String FILE = "cloud_config";

    private CloudConfig() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** True once the cloud config has delivered any value. */
    public static boolean isReady() {
        return !prefs().getAll().isEmpty();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes asynchronously: the value is readable at once but may not be on disk yet.
        prefs().edit().putString(key, value).apply();
    }
}
