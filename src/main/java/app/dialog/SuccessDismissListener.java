/*
 * Forwards every dismissal of the success dialog to the caller's DismissListener, whichever way
 * the dialog was closed, since it is registered on the dialog itself rather than on a button.
 */
package app.dialog;

import android.content.DialogInterface;

public final class SuccessDismissListener implements DialogInterface.OnDismissListener {

    public final VideoGuideSuccessDialog.DismissListener listener;

    public SuccessDismissListener(VideoGuideSuccessDialog.DismissListener dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        VideoGuideSuccessDialog.DismissListener dismissListener = this.listener;
        dismissListener.onDismiss();
    }
}
