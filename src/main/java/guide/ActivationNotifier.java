/*
 * Keeps a preference counter, capped at 5, that advances at growing day intervals while the input
 * method is not selected, and launches queued intents when the screen turns on. The constructor
 * registers for screen events and for polling under "poll_check_default" only while the count is
 * below 5. After that, onReady updates the count and its timestamp, and onScreenOn starts one
 * queued intent. Both skip their work when the IME is selected or the stored priority exceeds 10.
 */
package guide;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.utils.ImeStatus;
import com.brirevel.kb.common.push.MessageService;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.operation.OperationCallback;
import app.receiver.ScreenStateReceiver;
import app.tasks.AppContext;

import app.skin.util.PrefUtils;

public final class ActivationNotifier implements OperationCallback, ScreenStateReceiver.ScreenStateListener {

    public static ActivationNotifier instance;

    /**
     * Each onScreenOn removes at most one intent, even when it then skips the launch.
     */
    public final ConcurrentLinkedQueue intentQueue;

    public ActivationNotifier() {
        super();
        intentQueue = new ConcurrentLinkedQueue<Intent>();
        Context context = AppContext.getInstance();
        int count = PrefUtils.getInt(context, 0, "key_activating_notification_count");
        if (count < 5) {
            // A stored time of 0 means none was recorded, so the first interval is measured from
            // this construction.
            if (PrefUtils.getLong(0L, AppContext.getInstance(), "key_last_activating_notification_time") == 0) {
                Context ct = AppContext.getInstance();
                PrefUtils.putLong(System.currentTimeMillis(), ct, "key_last_activating_notification_time");
            }
            // With no receiver created yet, no screen callbacks arrive.
            ScreenStateReceiver receiver = ScreenStateReceiver.instance;
            if (receiver != null) {
                receiver.listeners.add(this);
            }
            MessageService.callbacks.put("poll_check_default", this);
        }
    }

    @Override
    public final void onReady() {
        Context context = AppContext.getInstance();
        long time = PrefUtils.getLong(0L, AppContext.getInstance(), "dialog_last_show_time");
        long currTime = System.currentTimeMillis();
        // Proceeds only when more than 30 minutes (1,800,000 ms) have passed since the stored
        // dialog show time.
        if (currTime - time > 30 * 60 * 1000) {
            int count = PrefUtils.getInt(AppContext.getInstance(), 0, "key_activating_notification_count");
            // At 5 the polling callback is dropped, so later polls stop reaching this method.
            if (count >= 5) {
                MessageService.callbacks.remove("poll_check_default");
            } else {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = ImeStatus.isImeSelected(context, imm);
                int priority = PrefUtils.getInt(context, 10, "key_uu_priority");
                if (!isOpen && priority <= 10) {
                    long lastActiveTime = PrefUtils.getLong(0L, context, "key_last_activating_notification_time");
                    // The wait is 86,400,000 ms times (2 × count + 1), which is 1 day at count 0,
                    // 3 days at count 1 and 9 days at count 4.
                    if (System.currentTimeMillis() - lastActiveTime > 86400000L * (2 * count + 1)) {
                        PrefUtils.putInt(context, count + 1, "key_activating_notification_count");
                        PrefUtils.putLong(System.currentTimeMillis(), context, "key_last_activating_notification_time");
                    }
                }
            }
        }
    }

    @Override
    public final void onUserPresent() {
    }

    @Override
    public final void onScreenOn() {
        Context context = AppContext.getInstance();
        Intent intent = (Intent) intentQueue.poll();
        if (intent != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = ImeStatus.isImeSelected(context, imm);
            int priority = PrefUtils.getInt(context, 10, "key_uu_priority");
            // The intent has already left the queue, so returning here discards it.
            if (isOpen || priority > 10) {
                return;
            }
            context.startActivity(intent);
        }
    }

    @Override
    public final void onScreenOff() {
    }
}
