/*
 * A process-wide holder, reached through Companion.getInstance, for the single history observer
 * and the two flags that decide whether it is notified.
 */
package observer;

/**
 * Holds the one observer of the emoji history; the history page tells it only while the manager
 * is enabled and attached.
 */
public final class HistoryObserverManager {
    /**
     * Companion only reads INSTANCE when getInstance is called, and by then class initialisation
     * has set both fields.
     */
    public static final Companion Companion = new Companion();
    private static final HistoryObserverManager INSTANCE = new HistoryObserverManager();

    public boolean enabled;
    public boolean attached;
    public HistoryObserver observer;

    private HistoryObserverManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public HistoryObserverManager getInstance() {
            return INSTANCE;
        }
    }
}
