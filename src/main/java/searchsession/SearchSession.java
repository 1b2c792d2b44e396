package searchsession;

import android.os.SystemClock;

/** One search started from the keyboard: when it began. */
public final class SearchSession {
    public static long startTime;

    private SearchSession() {
    }

    public static void begin() {
        startTime = SystemClock.elapsedRealtime();
    }
}
