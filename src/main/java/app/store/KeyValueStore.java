/*
 * Thin wrapper over a private SharedPreferences file reached through AppContext.getInstance. Reads
 * fall back to the default while the application instance is not yet set, and isReady reports
 * whether it is set.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.AppContext;

/**
 * The newer key-value store the settings move to (used while MmkvEnabler.enabled), kept in a
 * preferences file of its own.
 */
public final class KeyValueStore {
    public static final String FILE = "key_value_store";

    private static SharedPreferences prefs() {
        AppContext context = AppContext.getInstance();
        // The instance is null until AppContext.onCreate has run.
        return context != null ? context.getSharedPreferences(FILE, Context.MODE_PRIVATE) : null;
    }

    /** True once the store can be read (the application is up). */
    public static boolean isReady() {
        return prefs() != null;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }

    public static void putBoolean(String key, boolean value) {
        // Precondition: isReady() is true. Otherwise prefs() returns null and this throws. apply
        // writes to disk in the background.
        prefs().edit().putBoolean(key, value).apply();
    }
}
