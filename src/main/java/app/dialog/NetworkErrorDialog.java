/*
 * Shows a full-screen, non-focusable error dialog over an activity, with a tip text and two
 * buttons that report to a NetworkErrorListener. The dialog is built once and reused until a
 * button closes it. OK reports confirm and close reports cancel; each then dismisses the dialog
 * and clears the field, so the next show builds a new one.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brirevel.kb.R;

import app.errorlog.ExceptionReporter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkErrorDialog {

    @Nullable
    public Dialog dialog;

    public interface NetworkErrorListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * show the dialog
     *
     * @param tips tips to show
     */
    public final void show(@NotNull String tips, @NotNull FragmentActivity activity, @NotNull NetworkErrorListener listener) {
        // Tips and listener are bound only when building. While the dialog is kept, a later call
        // shows the old text and reports to the old listener.
        if (this.dialog == null) {
            View root = View.inflate(activity, R.layout.dialog_video_guide_network, null);
            View btnOk = root.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new DialogButtonClickListener(0, listener, this));
            root.findViewById(R.id.btn_close).setOnClickListener(new GuideButtonClickListener(0, listener, this));
            ((TextView) root.findViewById(R.id.tv_err_tips)).setText(tips);
            this.dialog = new Dialog(activity, R.style.dialogNoTitleDialogSessionLog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            // Without a window the dialog stays stored but this call shows nothing; the next call
            // skips building and shows it.
            if (window == null) {
                return;
            }
            window.setWindowAnimations(0);
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        Dialog dialog1 = this.dialog;
        if (dialog1 != null) {
            try {
                // A stale or missing window token makes show throw BadTokenException, which is
                // reported instead of crashing the caller.
                dialog1.show();
            } catch (WindowManager.BadTokenException e) {
                ExceptionReporter.report("com/android/inputmethod/latin/utils/DialogUtils", "showCatchBadToken", e);
            }
        }

    }

}
