/*
 * Stand-in for the outside app-events analytics SDK's session tracker, called when the app comes
 * to the front. It only records the session starts locally.
 */
package session;

public final class SessionTracker {
    /** Number of tracked session starts and the time of the last one. */
    public static volatile int sessionCount;
    public static volatile long lastTrackTime;

    private SessionTracker() {
    }

    public static synchronized void track() {
        sessionCount++;
        lastTrackTime = System.currentTimeMillis();
    }
}
