/*
 * A process-wide holder whose state lives in static fields, so getInstance only hands out a handle
 * that carries no state itself.
 */
package searchsession;

import android.os.SystemClock;

/** One search started from the keyboard: when it began, and who hears of the session. */
public final class SearchSession {
    private static final SearchSession INSTANCE = new SearchSession();
    public static long startTime;
    /** The listener of the session; the search bar's presenter drops it on release. */
    public static Object listener;

    private SearchSession() {
    }

    public static SearchSession getInstance() {
        return INSTANCE;
    }

    public static void begin() {
        // elapsedRealtime is monotonic and keeps counting through sleep, so durations measured
        // from it ignore wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
    }
}
