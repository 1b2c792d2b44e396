/*
 * Cancel button of ReportDialog; it dismisses the dialog without sending a report.
 */
package app.skin.dialog;

import android.view.View;

public final class ReportCancelClickListener implements View.OnClickListener {
    public final ReportDialog dialog;

    public ReportCancelClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
