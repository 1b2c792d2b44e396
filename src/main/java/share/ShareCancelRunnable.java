/*
 * Runs when the share timeout fires. If the task's worker job exists, it marks that job canceled
 * and sends message 0, so the handler ends the share as failed.
 */
package share;

import tasks.CancelableTask;

public final class ShareCancelRunnable implements Runnable {
    public final ThemeShareTask task;

    public ShareCancelRunnable(ThemeShareTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CancelableTask dismiss = task.dismissTask;
        if (dismiss != null) {
            dismiss.isCanceled = true;
            task.handler.sendEmptyMessage(0);
        }
    }
}
