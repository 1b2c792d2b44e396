package tasks;

/** A background job that can be told to stop; its run checks isCancelled where it can. */
public abstract class CancelableTask implements Runnable {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
