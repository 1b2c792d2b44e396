/*
 * Shows a full-screen, non-focusable loading dialog with a spinning image over an activity, and
 * schedules a task six seconds later. The dialog is built once and kept in the dialog field. Each
 * show call that finds it hidden records the show time and listener, then posts a new timeout
 * task. dismiss closes and clears the dialog and asks the main-thread helper to drop the pending
 * task.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.android.inputmethod.latin.utils.DialogUtils;
import com.brirevel.kb.R;
import com.brirevel.kb.util.MainThreadUtil;

import app.errorlog.ExceptionReporter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadAdDialog {

    public interface LoadAdListener {
        void onClosed();

        void onTimeout(long time);

    }

    @Nullable
    public Dialog dialog;

    @Nullable
    public LoadAdListener listener;
    @Nullable
    public RecommendPanel timeoutTask;

    /**
     * Stays -1 until the first show, then holds the wall-clock time in milliseconds of the latest
     * show.
     */
    public long showTimeMillis = -1;

    public final void dismiss() {
        Dialog dialog1 = this.dialog;
        if (dialog1 != null) {
            DialogUtils.dismiss(dialog1);
            this.dialog = null;
        }
        // The field is not cleared here, so it still points at the last task after dismissal; the
        // next show replaces it.
        RecommendPanel recommendPanel = this.timeoutTask;
        if (recommendPanel != null) {
            MainThreadUtil.removeCallbacks(recommendPanel);
        }
    }

    public final boolean isShowing() {
        Dialog dialog1 = this.dialog;
        return dialog1 != null && dialog1.isShowing();
    }

    public final void show(@NotNull FragmentActivity activity, @NotNull LoadAdListener loadAdListener) {
        // Returning early while visible keeps a second call from posting another timeout task or
        // replacing the listener.
        if (isShowing()) {
            return;
        }
        if (this.dialog == null) {
            View root = View.inflate(activity, R.layout.load_ad, null);
            View ivClose = root.findViewById(R.id.btn_close);
            ivClose.setOnClickListener(new LoadAdCloseListener(this, 0));
            ImageView ivLoad = root.findViewById(R.id.img);
            // Turns the image from 360 down to 0 degrees in one second and restarts forever at
            // constant speed, so the spinner never pauses between turns.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivLoad,
                    "rotation", 360, 0);
            objectAnimator.setDuration(1000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.start();
            this.dialog = new Dialog(activity, R.style.dialogNoTitleDialogSessionLog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(0);
                final WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The attached-dialog type needs the activity window's token. If the decor view
                // isn't attached yet, the token is null and show can throw BadTokenException,
                // which is caught below.
                layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                // Not focusable, so key input keeps going to the window underneath.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
        this.listener = loadAdListener;
        if (this.dialog != null) {
            this.showTimeMillis = System.currentTimeMillis();
            Dialog dialog1 = this.dialog;
            if (dialog1 != null) {
                try {
                    dialog1.show();
                } catch (WindowManager.BadTokenException e) {
                    ExceptionReporter.report("com/android/inputmethod/latin/utils/DialogUtils", "showCatchBadToken", e);
                }
            }
            timeoutTask = new RecommendPanel(this);
            MainThreadUtil.postDelayed(timeoutTask, 6000);
        }
    }


}
