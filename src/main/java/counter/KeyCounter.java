/*
 * Each count is stored under the key plus "_" plus the local date. On a new day the read finds a
 * key never written and gets 0.
 */
package counter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * Counts per key and per day, in the preferences; a new day starts each count from zero.
 */
public final class KeyCounter {

    private static String today() {
        // The pattern uses the default time zone, and Locale.US keeps the digits ASCII whatever
        // the device language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static int getTodayCount(String key) {
        return PrefUtils.getInt(AppContext.getInstance(), 0, key + "_" + today());
    }

    public static void increase(int count, String key) {
        String dayKey = key + "_" + today();
        // Reads today's count and writes back that value plus count, so a count of 0 changes
        // nothing and a negative count lowers it.
        PrefUtils.putInt(AppContext.getInstance(), PrefUtils.getInt(AppContext.getInstance(), 0, dayKey) + count, dayKey);
    }
}
