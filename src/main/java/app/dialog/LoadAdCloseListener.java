/*
 * Click handler for the loading overlay's close button: it logs the click, dismisses the dialog,
 * then calls onClosed on the listener the dialog held.
 */
package app.dialog;

import android.view.View;

import app.errorlog.ClickLogger;

/** The loading overlay's close button: closes the overlay and tells its listener. */
public final class LoadAdCloseListener implements View.OnClickListener {
    public final LoadAdDialog dialog;
    public final int kind;

    public LoadAdCloseListener(LoadAdDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ClickLogger.logClick(view);
        // Read before dismiss, so the listener notified is the one set while the overlay was open.
        LoadAdDialog.LoadAdListener listener = dialog.listener;
        dialog.dismiss();
        if (listener != null) {
            listener.onClosed();
        }
    }
}
