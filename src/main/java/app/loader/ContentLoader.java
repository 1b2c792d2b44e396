/*
 * Reads a String setting from the default preferences through the application object in
 * AppGlobals, so callers need no Context of their own.
 */
package app.loader;

import app.skin.util.PrefUtils;

import com.minovik.business.AppGlobals;

/** Reads the settings that the server's parameters were stored under. */
public final class ContentLoader {
    private ContentLoader() {
    }

    /** The value stored under key, or defaultValue when none is stored. */
    public static String load(String key, String defaultValue) {
        return PrefUtils.getString(AppGlobals.application, key, defaultValue);
    }
}
