/*
 * Queues dialogs and shows them one at a time through a handler on the main looper. ShowTask
 * decides which dialogs are due (Ccpa notice, update info, skin update) and uses shownTypes so
 * that each type is queued at most once. It then posts message 634 after a short delay.
 * DialogHandler polls the item with the smallest priority value and adds its fragment to the
 * current activity, or puts it back when it cannot show it. The queue, shownTypes, the current
 * fragment and the activity all live on the singleton; while activity is unset, every polled item
 * goes back into the queue.
 */
package app.dialog3;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.concurrent.CancelableTask;
import app.errorlog.ExceptionReporter;
import app.privacy.CcpaManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tracking.TextSnapshotScheduler;
import app.update.ShowEventDispatcher;

import com.android.inputmethod.latin.utils.WeakOwnerHandler;
import com.config.AppFlavorConfig;
import com.brirevel.kb.popupwindow.update.UpdateInfoBean;
import com.brirevel.kb.util.DebugFlags;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * 管理DialogFragment的显示队列
 */
public final class DialogManager {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    public volatile static DialogManager instance;

    /**
     * Bound to the main looper, so fragments are added on the UI thread whichever thread sends the
     * message.
     */
    public final DialogHandler handler = new DialogHandler(this, Looper.getMainLooper());

    public final ShowTask showTask = new ShowTask();

    /**
     * Ordered by PriorityComparator: poll returns the item with the smallest getPriority value,
     * and ties have no fixed order.
     */
    public final PriorityQueue<DialogItem> dialogQueue;

    /**
     * The fragment most recently handed to the fragment manager; while it is visible no new dialog
     * is shown, and it is dismissed before a replacement is added.
     */
    public DialogFragment dialogFragment;

    /**
     * The host for new fragments; no code in this class assigns it, and while it is null or
     * finishing, each polled dialog is re-queued.
     */
    public FragmentActivity activity;

    public boolean isShowing;

    /**
     * A raw list of Class objects for dialog types now queued, not instances; ShowTask checks it
     * so that no type is queued twice.
     */
    public final ArrayList shownTypes;

    public DialogManager() {
        // Capacity 10 is only the starting size; the queue grows as needed.
        Comparator<DialogItem> comparator = new PriorityComparator();
        dialogQueue = new PriorityQueue<>(10, comparator);
        shownTypes = new ArrayList();
    }

    public static DialogManager getInstance() {
        // Double-checked locking: after the first creation, the unsynchronised check skips the
        // lock.
        if (instance == null) {
            synchronized (DialogManager.class) {
                try {
                    if (instance == null) {
                        instance = new DialogManager();
                    }
                } catch (Throwable e) {
                    // A failure during construction is reported and then rethrown, so callers
                    // still see it.
                    ExceptionReporter.report("com/brirevel/kb/dialog/DialogManager", "getInstance", e);
                    throw e;
                }
            }
        }

        return instance;
    }

    public static final class DialogHandler extends WeakOwnerHandler<DialogManager> {

        public DialogHandler(DialogManager manager, Looper looper) {
            super(manager, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler holds the manager weakly; once the manager is collected, pending
            // messages do nothing.
            DialogManager manager = owner.get();
            if (manager == null) {
                return;
            }
            // 634 is the only message acted on here; any other is dropped after the base handling.
            if (msg.what == 634) {
                PriorityQueue<DialogItem> queue = manager.dialogQueue;
                DialogItem dialog = queue.poll();
                if (dialog != null) {
                    ArrayList shownTypes = manager.shownTypes;
                    // Removed at once so the type can be queued again later; each path that puts
                    // the item back also adds its class back, keeping the list and the queue in
                    // step.
                    shownTypes.remove(dialog.getClass());
                    // Shows only if the keyguard is not locked, no earlier fragment is visible and
                    // a live activity exists; otherwise control falls to the re-queue at the
                    // bottom.
                    if (!isKeyguardLocked() && (manager.dialogFragment == null || !manager.dialogFragment.isVisible())
                            && manager.activity != null && !manager.activity.isFinishing()) {
                        DialogFragment dialogFragment = dialog.getDialogFragment();
                        if (dialogFragment == null) {
                            // 为空时重新放回队列
                            shownTypes.add(dialog.getClass());
                            // No new message is sent here, so the item waits until a later
                            // ShowTask run posts 634 again.
                            queue.add(dialog);
                            return;
                        }
                        String dialogTag = dialog.getDialogTag();
                        // An empty tag skips showing and leads to the re-queue at the bottom.
                        if (!TextUtils.isEmpty(dialogTag)) {
                            try {
                                if (manager.dialogFragment != null) {
                                    try {
                                        // dismiss can throw, for example after the activity saved
                                        // its state; the failure is logged and the reference is
                                        // cleared either way.
                                        manager.dialogFragment.dismiss();
                                    } catch (Exception e) {
                                        ExceptionReporter.report("com/brirevel/kb/dialog/DialogManager", "dismissDialog", e);
                                        e.printStackTrace();
                                    }
                                    manager.dialogFragment = null;
                                }
                                manager.dialogFragment = dialogFragment;
                                try {
                                    FragmentManager transaction = manager.activity.getSupportFragmentManager();
                                    if (transaction != null) {
                                        // Adds the fragment without a container, allowing state
                                        // loss.
                                        transaction.beginTransaction().add(manager.dialogFragment, dialogTag).commitAllowingStateLoss();
                                        // show runs only if the transaction call did not throw. A
                                        // null fragment manager or a caught exception drops the
                                        // item without re-queuing, yet the last-show time below is
                                        // still written.
                                        dialog.show();
                                    }
                                } catch (Exception e) {
                                    ExceptionReporter.report("com/brirevel/kb/dialog/DialogManager", "showDialog", e);
                                    DebugFlags.logException(e);
                                }
                            } catch (Throwable e) {
                                // Reached only by throwables the inner handlers do not catch; the
                                // item goes back into the queue and the show time is not written.
                                ExceptionReporter.report("com/brirevel/kb/dialog/DialogManager", "showDialog", e);
                                shownTypes.add(dialog.getClass());
                                queue.add(dialog);
                                return;
                            }
                            // 记录上次显示的时间
                            PrefUtils.putLong(System.currentTimeMillis(), AppContext.getInstance(), "dialog_last_show_time");
                            // Returning here skips the re-queue; ShowTask compares the stored time
                            // against its 30-minute gap.
                            return;
                        }
                    }
                    // 无法显示的对话框重新放回队列
                    shownTypes.add(dialog.getClass());
                    // A re-queued item stays until a later ShowTask run finds the queue non-empty
                    // and posts another message.
                    queue.add(dialog);
                }
            }
        }
    }

    /**
     * Any failure, such as a null service, is reported and treated as unlocked, so a failed check
     * never blocks dialogs.
     */
    public static boolean isKeyguardLocked() {
        try {
            KeyguardManager manager =
                    (KeyguardManager) AppContext.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
            return manager.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/dialog/DialogManager", "isSceneNotShowDialog", e);
            DebugFlags.logException(e);
            return false;
        }
    }

    /**
     * 收集需要显示的对话框并安排显示
     */
    private final class ShowTask extends CancelableTask {

        @Override
        public void run() {
            // Once the conditions hold, the shown flag is stored and the in-memory flag cleared as
            // soon as the dialog is queued, so later runs do not queue it again even if it never
            // reaches the screen.
            if (AppFlavorConfig.IS_CHECK_CCPA) {
                CcpaManager ccpaManager = CcpaManager.getInstance();
                // The switch defaults to true only when the stored area is exactly US; the
                // need-to-show flag defaults to the flavour setting.
                if (ccpaManager.enabled
                        && PrefUtils.getBoolean(AppContext.getInstance(), "ccpa_switch",
                                TextUtils.equals(PrefUtils.getString(AppContext.getInstance(), "key_current_area", ""), "US"))
                        && !PrefUtils.getBoolean(AppContext.getInstance(), "had_show_ccpa_dialog", false)
                        && PrefUtils.getBoolean(AppContext.getInstance(), "if_need_show_ccpa_dialog", AppFlavorConfig.IS_UPDATE_SHOW_CCPA)) {
                    ccpaManager.enabled = false;
                    PrefUtils.putBoolean(AppContext.getInstance(), "had_show_ccpa_dialog", true);
                    if (!shownTypes.contains(CcpaDialog.class)) {
                        dialogQueue.add(new CcpaDialog());
                        shownTypes.add(CcpaDialog.class);
                    }
                }
            }

            UpdateInfoBean dialogInfo = null;
            // The bean goes into the dialog's arguments under the same key that UpdateInfoDialog
            // reads back in show and onCreateView.
            if (ShowEventDispatcher.hasUpdateInfo()) {
                dialogInfo = ShowEventDispatcher.getUpdateInfo();
            }
            if (dialogInfo != null) {
                if (!shownTypes.contains(UpdateInfoDialog.class)) {
                    UpdateInfoDialog gDialog2 = new UpdateInfoDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("vh.e", dialogInfo);
                    gDialog2.setArguments(bundle);
                    dialogQueue.add(gDialog2);

                    shownTypes.add(UpdateInfoDialog.class);
                }
            }

            // Skin prompt rules: a non-empty stored list, fewer than 3 prompts today, fewer than 9
            // in all, and more than 3 hours since the last show. For example, with 2 shown today
            // and the last at 09:00, a run at 11:00 skips, while a run at 12:30 queues it and
            // raises today's count to 3.
            String versionTag = PrefUtils.getString(AppContext.getInstance(), "key_skin_update_list", "");
            long lastShowTimestamp = PrefUtils.getLong(0L, AppContext.getInstance(), "key_skin_update_list_show_time");
            // Resets today's count when the stored show time is not on the current day.
            if (!TextSnapshotScheduler.isSameDayAsNow(lastShowTimestamp)) {
                PrefUtils.putInt(AppContext.getInstance(), 0, "key_skin_update_list_times_today");
            }
            int countInCurDay = PrefUtils.getInt(AppContext.getInstance(), 0, "key_skin_update_list_times_today");
            int countPerInstall = PrefUtils.getInt(AppContext.getInstance(), 0, "key_skin_update_list_times");
            if (!TextUtils.isEmpty(versionTag) && countInCurDay < 3 && countPerInstall < 9 && !shownTypes.contains(SkinUpdateDialog.class)) {
                if (System.currentTimeMillis() - lastShowTimestamp > 3 * DateUtils.HOUR_IN_MILLIS) {
                    // The counters rise when the dialog is queued, not when it is shown;
                    // SkinUpdateDialog.show writes the show time itself.
                    PrefUtils.putInt(AppContext.getInstance(), countInCurDay + 1, "key_skin_update_list_times_today");
                    PrefUtils.putInt(AppContext.getInstance(), countPerInstall + 1, "key_skin_update_list_times");

                    dialogQueue.add(new SkinUpdateDialog());
                    shownTypes.add(SkinUpdateDialog.class);
                }
            }

            //如果队列中有对话框需要显示，且距上次显示超过半小时，延迟后执行
            if (!dialogQueue.isEmpty() && !handler.hasMessages(634)) {
                // At most one 634 message is pending at a time; for example, if the last show was
                // 20 minutes ago, nothing is posted and the queue waits for a later run.
                long lastShowDialogTime =
                        PrefUtils.getLong(0L, AppContext.getInstance(), "dialog_last_show_time");
                if (System.currentTimeMillis() - lastShowDialogTime > 30 * DateUtils.MINUTE_IN_MILLIS) {
                    handler.sendEmptyMessageDelayed(634, 500L);
                }
            }

            isShowing = false;
        }
    }
}
