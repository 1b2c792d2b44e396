/*
 * A volatile switch decides whether the suggestion code's Log.d output is written.
 */
package app.tracking;

import android.util.Log;

/** Debug switches and logging of the suggestion logs; quiet unless debug is set. */
public final class Config {
    /**
     * Volatile, so a switch flipped on one thread is seen by the threads that log.
     */
    public static volatile boolean debug;

    private Config() {
    }

    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    /** Logs a payload about to be sent. */
    public static void trace(String payload) {
        // Goes through log, so it too stays silent unless debug is set.
        log(AppSettings.TAG, payload);
    }
}
