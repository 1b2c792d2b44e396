/*
 * Shows a wrap-content, non-focusable success dialog over an activity, with a tip text and a skin
 * preview whose image loads when the dialog appears. The dialog is built once and kept until
 * either button closes it. Both buttons dismiss it, clear the field and report acceptance, while
 * the dismiss listener forwards every close to the caller. Each show call that gets past building
 * reports rejection through the statistic listener after trying to display.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirevel.kb.R;

import app.errorlog.ExceptionReporter;

import org.jetbrains.annotations.Nullable;

public final class VideoGuideSuccessDialog {

    public interface DismissListener {
        void onDismiss();
    }

    public interface StatisticListener {
        void onAccepted();

        void onRejected();
    }

    @Nullable
    public Dialog dialog;

    public final void show(String str, String str2, Activity activity, DismissListener dismissListener, StatisticListener statisticListener) {
        String str3 = str;
        String str4 = str2;
        // Tips, image URL and listeners are bound only while building, so a call that reuses a
        // kept dialog keeps the earlier ones.
        if (this.dialog == null) {
            View root = View.inflate(activity, R.layout.dialog_video_guide_success, (ViewGroup) null);
            View btnOk = root.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new MultiActionClickListener(0,this,statisticListener));
            View btnClose = root.findViewById(R.id.btn_close);
            btnClose.setOnClickListener(new SuccessCloseClickListener(this,statisticListener));
            ((TextView) root.findViewById(R.id.tv_dialog_tips)).setText(str3);
            this.dialog = new Dialog(activity,R.style.dialogNoTitleDialogSessionLog);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setContentView(root);
            this.dialog.setOnDismissListener(new SuccessDismissListener(dismissListener));
            this.dialog.setOnShowListener(new SkinPreviewShowListener(root, this, activity, str4));
            Window window = this.dialog.getWindow();
            // Returning here leaves the dialog stored but unshown, and also skips the rejection
            // report for this call.
            if (window == null) {
                return;
            }
            window.setWindowAnimations(0);
            final  WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        Dialog dialog1 = this.dialog;
        if (dialog1 != null) {
            try {
                dialog1.show();
            } catch (WindowManager.BadTokenException e) {
                // The exception is reported rather than thrown, and onRejected below still runs.
                ExceptionReporter.report("com/android/inputmethod/latin/utils/DialogUtils", "showCatchBadToken", e);
            }
        }
        // Runs after every show attempt that gets this far, whether the dialog was new or reused.
        statisticListener.onRejected();
    }

}
