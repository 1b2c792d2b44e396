/*
 * Wraps the default SharedPreferences in static getters and setters, plus two methods that use a
 * file named on each call. Every method looks up the preferences anew through PreferenceManager,
 * so no state is held here. getUuid is synchronized so that two first calls cannot each make and
 * store a different id.
 */
package app.skin.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.UUID;

/**
 * Reads and writes of the app's default preferences file.
 * <p>
 * The argument order differs by type and callers rely on it: boolean, String and float take
 * (context, key, value); int takes (context, value, key), and its read also (context, key,
 * default); long takes (value, context, key). A read gives the default when the key is absent.
 * Writes are applied asynchronously unless named Sync.
 */
public class PrefUtils {

    /** Name of the default preferences file that PrefUtils reads and writes. */
    public static final String KEY = "com.brirevel.kb_preferences";

    /**
     * Protected so that subclasses such as the named-file helper can add to the static methods; no
     * instance is ever needed.
     */
    protected PrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply returns at once and writes to disk later; a read straight afterwards already sees
        // the new value in memory.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Same as putBoolean, but written to disk before it returns. */
    public static void putBooleanSync(Context context, String key, boolean value) {
        // commit blocks on disk I/O and returns a success flag, which is ignored here; keep it off
        // the main thread.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The default comes before the key here; getInt(ctx, 5, "k") and getInt(ctx, "k", 5) read the
     * same value.
     */
    public static int getInt(Context context, int defValue, String key) {
        return prefs(context).getInt(key, defValue);
    }

    /** The (context, key, default) order of the same read. */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The default comes first, even before the context.
     */
    public static long getLong(long defValue, Context context, String key) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(long value, Context context, String key) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /** Reads a String from the preferences file named fileName instead of the default one. */
    public static String getFileString(Context context, String fileName, String key, String defValue) {
        // Opens the named file in private mode. The file is created on first write, and a missing
        // file reads as empty, which gives defValue.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /** Writes a String to the preferences file named fileName; a null value removes the key. */
    public static void putFileString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The install's id, also sent as the client id and the skin requests' pre_param: a random UUID
     * made on the first call and kept under "key_uuid".
     */
    public static synchronized String getUuid(Context context) {
        // Any String already stored under key_uuid is returned as it is, even one not shaped like
        // a UUID.
        String uuid = getString(context, "key_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit, not apply, so the id is on disk before it is returned.
            prefs(context).edit().putString("key_uuid", uuid).commit();
        }
        return uuid;
    }

    /** The voice entry the keyboard shows: "voice" while voice input is on, else "off". */
    public static String getCurrentVoiceIcon(Context context) {
        // Defaults to on, so with no stored value the result is "voice".
        return getBoolean(context, "key_voice_input_enabled", true) ? "voice" : "off";
    }
}
