/*
 * Calls finish on a CandidateAdapter, then posts ResetFlagRunnable to DividerLookup's handler so
 * that ListenerState.pendingCheck is cleared 500 ms later.
 */
package app.tracking;

import app.panel.CandidateAdapter;
import app.ui.DividerLookup;

public final class DelayedResetTask implements Runnable {
    public final CandidateAdapter callback;

    public DelayedResetTask(CandidateAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.finish();
        ResetFlagRunnable next = new ResetFlagRunnable();
        DividerLookup.handler.postDelayed(next, 500L);
    }
}
