/*
 * A global debug switch: while enabled is false logEvent does nothing, otherwise it writes one
 * debug line with the event name followed by the Bundle when one is given.
 */
package eventlog;

import android.os.Bundle;
import android.util.Log;

/** A debug log of the keyboard's events (e.g. when suggestions were shown); off unless enabled. */
public final class EventLogger {
    private static final String TAG = "EventLogger";
    public static boolean enabled;

    private EventLogger() {
    }

    /** Logs the event with its extras (may be null) while logging is enabled. */
    public static void logEvent(Bundle extras, String event) {
        if (enabled) {
            Log.d(TAG, extras != null ? event + " " + extras : event);
        }
    }
}
