/*
 * Queues Kotlin function actions on the main looper and keeps at most one of them pending.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the visible-range actions on the main thread as messages of what 1; a newer action replaces
 * one not yet run, and removeMessages(1) drops what is pending.
 */
public final class ActionHandler extends Handler {
    public ActionHandler() {
        // Bound to the main looper, so actions run on the UI thread whichever thread schedules
        // them.
        super(Looper.getMainLooper());
    }

    public void schedule(kotlin.jvm.functions.Function0<?> action) {
        // Removing first is what lets only the newest pending action run.
        removeMessages(1);
        sendMessage(obtainMessage(1, action));
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == 1) {
            ((kotlin.jvm.functions.Function0<?>) msg.obj).invoke();
        }
    }
}
