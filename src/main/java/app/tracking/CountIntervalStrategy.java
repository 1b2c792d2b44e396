/*
 * Decides when a stored counter and its window start time are reset. A table maps how many times
 * the counter has hit its cap to a waiting period in days. The static initializer seeds that table
 * with defaults, reads the cap into sessionLimit from preferences, and then lets loadIntervals
 * overwrite the first four entries. recordEvent reads the counter and start time from preferences
 * on each call, and writes back a new start time, a zeroed counter or an incremented hit count.
 * Apart from the table and the cap, all of this state lives in preferences.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Base64;

import java.util.concurrent.ConcurrentHashMap;

import app.skin.util.PrefUtils;
import com.minovik.business.AppGlobals;

/**
 * Стратегия интервалов по числу срабатываний
 */
public final class CountIntervalStrategy {
    // 触发次数对应的间隔天数 (触发次数 -> 间隔天数)
    public static final ConcurrentHashMap<Integer, Integer> triggerCounts = new ConcurrentHashMap<>();
    /**
     * 86,400,000 ms fits in an int, but multiples of it are widened to long before they are
     * compared with elapsed time.
     */
    public static final int ONE_DAY_MS = 24 * 60 * 60 * 1000;
    /**
     * This is the counter value at or above which the interval table is consulted instead of the
     * plain two-day window.
     */
    public static volatile int sessionLimit = 3;

    static {
        // With these defaults, the waits after the 1st, 2nd, 3rd and 4th time the cap is reached
        // are 5, 7, 10 and 15 days. The -1 for the 5th means the counter is not reset again.
        triggerCounts.put(1, 5);
        triggerCounts.put(2, 7);
        triggerCounts.put(3, 10);
        triggerCounts.put(4, 15);
        triggerCounts.put(5, -1);

        // The cap falls back to 3 when the preference is absent.
        sessionLimit = PrefUtils.getInt(
                AppGlobals.application,
                3,
                new String(Base64.decode("c3VnX2NmZ19icm93c2VyX3VzZXJfY2xvc2VfbWF4X2NvdW50\n", 0))
        );

        // loadIntervals runs after the defaults are seeded, so a saved interval string overrides
        // them.
        loadIntervals();
    }

    /**
     * Обновляет счётчики и сбрасывает отсчёт, когда интервал прошёл
     */
    public static void recordEvent() {
        // The counter defaults to 0 when unset. recordEvent only resets it and never increments
        // it.
        int count = PrefUtils.getInt(
                AppGlobals.application,
                0,
                new String(Base64.decode("c3VnX2NmZ19icm93c2VyX3VzZXJfY2xvc2VfY291bnQ=\n", 0))
        );
        long startTime = PrefUtils.getLong(
                0L,
                AppGlobals.application,
                new String(Base64.decode("a2V5X2Jyb3dzZXJfY2xvc2Vfc3RyYXRlZ3lfdGltZV9zdGFydA==\n", 0))
        );

        // A zero start time means no window is open, so one is opened now. If the counter already
        // reached the cap, the hit count is also bumped, which selects the next, longer row of the
        // table.
        if (startTime == 0L) {
            if (count >= sessionLimit) {
                String reachedKey = new String(Base64.decode("a2V5X2Nsb3NlX3JlYWNoX21heF9jb3VudA==\n", 0));
                // The hit count is read with default 0, so the first increment stores 1.
                PrefUtils.putInt(AppGlobals.application,
                        PrefUtils.getInt(AppGlobals.application, 0, reachedKey) + 1, reachedKey);
            }

            long now = System.currentTimeMillis();
            String startKey = new String(Base64.decode("a2V5X2Jyb3dzZXJfY2xvc2Vfc3RyYXRlZ3lfdGltZV9zdGFydA==\n", 0));
            PrefUtils.putLong(now, AppGlobals.application, startKey);
        } else {
            long now = System.currentTimeMillis();
            String countKey;

            // When a window is open and the cap is reached, the wait is the number of days for the
            // current hit count. For example, hit count 2 gives 7 days, so the counter and start
            // time reset once more than 7 × 86,400,000 ms have passed.
            if (count >= sessionLimit) {
                // The default here is 1, unlike 0 above, so a missing hit count still maps to the
                // 5-day entry.
                int reached = PrefUtils.getInt(
                        AppGlobals.application,
                        1,
                        new String(Base64.decode("a2V5X2Nsb3NlX3JlYWNoX21heF9jb3VudA==\n", 0))
                );
                int intervalDays = (Integer) triggerCounts.get(Integer.valueOf(reached));

                // A value of -1 disables the reset. The cast to long matters for larger day
                // counts: 30 days is 2,592,000,000 ms, which would overflow an int.
                if (intervalDays != -1 && now - startTime > (long) intervalDays * ONE_DAY_MS) {
                    countKey = new String(Base64.decode("c3VnX2NmZ19icm93c2VyX3VzZXJfY2xvc2VfY291bnQ=\n", 0));
                    PrefUtils.putInt(AppGlobals.application, 0, countKey);
                    PrefUtils.putLong(
                            now,
                            AppGlobals.application,
                            new String(Base64.decode("a2V5X2Jyb3dzZXJfY2xvc2Vfc3RyYXRlZ3lfdGltZV9zdGFydA==\n", 0))
                    );
                }
            } else if (now - startTime > (long) (ONE_DAY_MS * 2)) {
                // Below the cap, the window simply restarts after more than two days: the counter
                // goes to 0 and the start time to now.
                countKey = new String(Base64.decode("c3VnX2NmZ19icm93c2VyX3VzZXJfY2xvc2VfY291bnQ=\n", 0));

                PrefUtils.putInt(AppGlobals.application, 0, countKey);
                PrefUtils.putLong(
                        now,
                        AppGlobals.application,
                        new String(Base64.decode("a2V5X2Jyb3dzZXJfY2xvc2Vfc3RyYXRlZ3lfdGltZV9zdGFydA==\n", 0))
                );
            }
        }
    }

    /**
     * Загружает интервалы из настроек
     */
    public static void loadIntervals() {
        // The saved string holds day counts joined by a delimiter. Its fields map in order to hit
        // counts 1 to 4, so the entry for 5 keeps its -1.
        String saved = PrefUtils.getString(
                AppGlobals.application,
                new String(Base64.decode("a2V5X2Jyb3dzZXJfc3VnX3Nob3dfaW50ZXJ2YWw=\n", 0)),
                null
        );

        // TextUtils.isEmpty covers both null and the empty string, so a missing preference changes
        // nothing.
        if (!TextUtils.isEmpty(saved)) {
            String[] parts = saved.split(new String(Base64.decode("XHw=\n", 0)));

            // Any other field count, for example three or five, leaves the whole table unchanged.
            if (parts.length == 4) {
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i];

                    int days = 0;
                    String tag = AppSettings.TAG;

                    try {
                        // A field that fails to parse leaves days at 0.
                        days = Integer.parseInt(part);
                    } catch (Exception ignored) {
                    }

                    // Zero, whether parsed or left by a parse failure, keeps the existing entry.
                    // Negative numbers are stored, and a stored -1 disables resetting at that hit
                    // count.
                    if (days != 0) {
                        triggerCounts.put(i + 1, days);
                    }
                }
            }
        }
    }
}
