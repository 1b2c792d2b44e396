/*
 * Builds a full-screen confirmation dialog attached to the keyboard's input view window; it can be
 * closed only with its OK button. createDialog inflates the layout, wires OK to this object's
 * onClick, keeps the dialog in a weak reference and applies the window attributes. It returns null
 * when there is no context or no input view. Showing the dialog sends one statistic event, and
 * tapping OK reports another before dismissing. The dismissListener field is copied onto the
 * dialog during creation, so it must be assigned before createDialog runs.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.keyboard.ui2.InputViewSwitcher;
import app.stats.EventReporter;
import app.widget.DialogBuilder;

/**
 * Android dialog that shows the incognito/black theme confirmation prompt.
 */
public final class IncognitoModeDialog extends BaseDialog implements View.OnClickListener {
    @Nullable
    public WeakReference<Dialog> dialogRef;
    /**
     * Read only inside createDialog; assigning it after the dialog is built has no effect on that
     * dialog.
     */
    @Nullable
    public DialogInterface.OnDismissListener dismissListener;
    @Nullable
    public final Context context;

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    @Nullable
    public final Dialog createDialog() {
        final Context thisContext = this.context;
        if (thisContext == null) {
            return null;
        }
        View frame =
                (View)
                        LayoutInflater.from(thisContext).inflate(R.layout.black_incognito_mode_dialog, null);
        ((TextView) frame.findViewById(R.id.txt_ok)).setOnClickListener(this);
        Dialog dialog = new DialogBuilder(thisContext).create(true);
        // The reference is stored before the input-view check, so it is set even when the method
        // then returns null.
        this.dialogRef = new WeakReference<Dialog>(dialog);
        dialog.setContentView(frame);
        // Neither back nor outside taps cancel it; the OK button is the only exit defined here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View inputView = InputViewSwitcher.INSTANCE.inputView;
        if (inputView == null) {
            return null;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width and height of -1 fill the parent, and the token ties the window to the input
            // view.
            layoutParams.width = -1;
            layoutParams.height = -1;
            layoutParams.token = inputView.getWindowToken();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(layoutParams);
            window.addFlags(131072);
            // On SDK 27 and lower, the window background is set to a translucent dark color.
            if (Build.VERSION.SDK_INT <= 27) {
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
            }
        }
        // A null dismissListener is passed straight through, leaving the dialog with no dismiss
        // listener.
        dialog.setOnDismissListener(this.dismissListener);
        dialog.setOnShowListener(new DialogShowListener());
        return dialog;
    }

    /**
     * Reports the tap and dismisses the dialog when the OK button is tapped.
     */
    @Override
    public void onClick(@NotNull View v) {
        // Clicks from views other than txt_ok are ignored.
        if (v.getId() == R.id.txt_ok) {
            EventReporter.report(201432, "kbThemeEntry", "type");
            final Dialog dialog;
            if (this.dialogRef != null) {
                dialog = this.dialogRef.get();
            } else {
                dialog = null;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The context may be null; createDialog then returns null.
     */
    public IncognitoModeDialog(@Nullable final LatinIME context) {
        this.context = (Context)context;
    }

    /** Reports an event as soon as the dialog is shown. */
    private static final class DialogShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(@Nullable DialogInterface dialog) {
            StatisticEvent event = new StatisticEvent(201431);
            event.put("kbThemeEntry", "type");
            event.send();
        }
    }
}
