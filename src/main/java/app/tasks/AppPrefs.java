/*
 * Reads and writes config values as strings in the app's default preferences through PrefUtils,
 * and builds typed reads on getConfig(String): getBoolean parses a switch and getConfig(Class,
 * String) parses JSON with one shared Gson. An empty stored string reads the same as a missing
 * key. The two static listener collections are concurrent, so they can be added to and walked from
 * different threads.
 */
package app.tasks;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.skin.util.PrefUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The cloud config: one String value a key (plain text, a switch or JSON), kept in the default
 * preferences of the application. A missing key reads as "" (or the default / null).
 */
public final class AppPrefs {

    /** Called after a config update has been stored. */
    public static final List<Function0<Unit>> updateListeners = new CopyOnWriteArrayList<>();

    /** Called, per key, after that key's value has been changed. */
    public static final Map<String, List<Function0<Unit>>> keyListeners = new ConcurrentHashMap<>();

    /**
     * Gson instances are thread-safe, so one instance serves every read.
     */
    private static final Gson GSON = new Gson();

    private AppPrefs() {
    }

    public static String getConfig(String key) {
        return PrefUtils.getString(AppContext.getInstance(), key, "");
    }

    public static void putConfig(String key, String value) {
        PrefUtils.putString(AppContext.getInstance(), key, value);
    }

    /** The value under key as a switch ("true" or "false"); defValue when it is absent. */
    public static boolean getBoolean(String key, boolean defValue) {
        String value = getConfig(key);
        // Boolean.parseBoolean ignores case and treats anything but "true" as false: "TRUE" gives
        // true, "yes" gives false, and "" gives defValue.
        return value.isEmpty() ? defValue : Boolean.parseBoolean(value);
    }

    /** The JSON value under key read as a type; null when the key is absent. */
    public static <T> T getConfig(Class<T> type, String key) {
        String value = getConfig(key);
        // Gson throws on malformed JSON rather than returning null, and a stored "null" also
        // yields null.
        return value.isEmpty() ? null : GSON.fromJson(value, type);
    }
}
