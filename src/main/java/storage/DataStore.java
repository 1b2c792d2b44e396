/*
 * Static wrappers that pass the app-wide context to PrefUtils, so code with no context of its own
 * can read and write values.
 */
package storage;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The app's key-value store, read and written without a context. It is backed by the app's
 * default SharedPreferences.
 */
public final class DataStore {

    private DataStore() {
    }

    public static String getString(String key, String defValue) {
        // defValue comes back when the key is missing.
        return PrefUtils.getString(AppContext.getInstance(), key, defValue);
    }

    /** Applied asynchronously; a null value removes the key. */
    public static void putString(String key, String value) {
        PrefUtils.putString(AppContext.getInstance(), key, value);
    }
}
