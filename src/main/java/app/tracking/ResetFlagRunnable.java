/*
 * Clears the shared pendingCheck flag, which lets the second event string trigger again in both
 * event filters.
 */
package app.tracking;

public final class ResetFlagRunnable implements Runnable {
    @Override
    public final void run() {
        ListenerState.pendingCheck = false;
    }
}
