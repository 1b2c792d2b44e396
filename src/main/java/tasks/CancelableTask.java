/*
 * Cancellation only sets a volatile flag, which the running thread sees at once. Nothing is
 * interrupted, so run must poll the flag.
 */
package tasks;

/** A background job that can be told to stop; its run checks isCanceled where it can. */
public abstract class CancelableTask implements Runnable {
    /** Set once the job is told to stop. */
    public volatile boolean isCanceled;

    public void cancel() {
        isCanceled = true;
    }

    public boolean isCancelled() {
        return isCanceled;
    }
}
