/*
 * Keeps one lazily created observer holding a Vector of listeners that callers add to directly;
 * notifyListeners calls onChanged on each non-null listener.
 */
package app.keyboard.dictionary;

import java.util.Vector;

import app.errorlog.ExceptionReporter;

/**
 * Notifies registered listeners about dictionary download changes.
 */
public final class DownloadObserver {
    public static DownloadObserver instance;

    /**
     * Reads instance without a lock, then re-reads it inside the class lock, so two racing threads
     * create only one observer.
     */
    public static DownloadObserver getInstance() {
        DownloadObserver inst = instance;
        if (inst == null) {
            synchronized (DownloadObserver.class) {
                try {
                    inst = instance;
                    if (inst == null) {
                        inst = new DownloadObserver();
                        instance = inst;
                    }
                } catch (Throwable t) {
                    // Any throwable is reported with this class path and method name, then
                    // rethrown unchanged.
                    ExceptionReporter.report("com/brirevel/kb/dictionary/DownloadObserver", "getInstance", t);
                    throw t;
                }
            }
        }
        return inst;
    }

    public final Vector<Listener> listeners = new Vector<>();

    /** Listener for download updates. */
    public interface Listener {
        void onChanged();
    }

    /** Notify listeners of a status change. */
    public final synchronized void notifyListeners(int statusCode, String error, boolean globalState) {
        // Runs under this observer's lock, so notifications do not interleave; null entries are
        // skipped.
        for (Listener l : listeners) {
            if (l != null) {
                l.onChanged();
            }
        }
    }
}
