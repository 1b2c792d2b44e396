/*
 * A base class for emoji-history listeners, in which the active flag decides whether a change is
 * passed on.
 */
package observer;

/** Told when the emoji history is stored anew; only an active observer is told. */
public abstract class HistoryObserver {
    public boolean active;

    public abstract void onHistoryChanged();
}
