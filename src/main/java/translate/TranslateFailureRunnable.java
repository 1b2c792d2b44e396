/*
 * Reports, on the main thread, a translation attempt that threw: an active callback gets
 * onError(2), which TranslateResultCallback turns into a network-error toast.
 */
package translate;

import com.brirevel.kb.common.statistic.StatisticEvent;

public final class TranslateFailureRunnable implements Runnable {
    public final TranslateState.TranslateCallback callback;
    public final TranslateState state;

    public TranslateFailureRunnable(TranslateState.TranslateCallback callback, TranslateState state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void run() {
        TranslateState.TranslateCallback callback = this.callback;
        if (callback.active) {
            callback.onError(2);
        }
        StatisticEvent event = new StatisticEvent(201521);
        // This is the same event TranslateTask sends after a timed request; a cost_time of -1
        // marks that no request time was measured.
        event.put(-1L, "cost_time");
        event.put(false, "request_succeed");
        event.send();
    }
}
