/*
 * Click handler shared by several buttons. The kind value picks the action and decides how first
 * and second are cast: kind 0 serves the NetworkErrorDialog OK button, and any other kind runs an
 * ActionHandler with a Context.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.utils.DialogUtils;

import action.ActionHandler;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first, second;

    public DialogButtonClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                // Kind 0 expects first to be the listener and second the dialog. Confirm is
                // reported before the dialog closes, and clearing the field makes the next show
                // build a fresh dialog.
                NetworkErrorDialog.NetworkErrorListener networkErrorListener = (NetworkErrorDialog.NetworkErrorListener) obj2;
                NetworkErrorDialog networkErrorDialog = (NetworkErrorDialog) obj;
                networkErrorListener.onConfirm();
                Dialog dialog = networkErrorDialog.dialog;
                if (dialog != null) {
                    DialogUtils.dismiss(dialog);
                    networkErrorDialog.dialog = null;
                    return;
                }
                return;
            default:
                // Any other kind expects the handler first and the Context second.
                ActionHandler actionHandler = (ActionHandler) obj2;
                Context context = (Context) obj;
                actionHandler.handleClick(context);
                return;
        }
    }
}
