/*
 * Dismisses the ErrorHandler's current dialog when the back key arrives, and skips this when that
 * field is already null. It returns false, so the key event is never consumed and the dialog's
 * default key handling still runs.
 */
package candidate.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final ErrorHandler host;

    public DialogKeyListener(ErrorHandler host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog hostDialog = host.dialog;
            if (hostDialog != null) {
                hostDialog.dismiss();
            }
        }
        return false;
    }
}
