/*
 * Clears the ErrorHandler's dialog field whenever the dialog this listener is attached to is
 * dismissed.
 */
package candidate.menu;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final ErrorHandler host;

    public DialogDismissListener(ErrorHandler host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        host.dialog = null;
    }
}
