/*
 * Handles the close button of the success dialog. It dismisses the dialog and clears the owner's
 * field so a later show rebuilds it, then reports acceptance through the same listener call as the
 * OK button.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.android.inputmethod.latin.utils.DialogUtils;

public final class SuccessCloseClickListener implements View.OnClickListener {

    public final VideoGuideSuccessDialog owner;
    public final VideoGuideSuccessDialog.StatisticListener callback;

    public SuccessCloseClickListener(VideoGuideSuccessDialog videoGuideSuccessDialog, VideoGuideSuccessDialog.StatisticListener statisticListener) {
        this.owner = videoGuideSuccessDialog;
        this.callback = statisticListener;
    }

    @Override
    public final void onClick(View it) {
        VideoGuideSuccessDialog videoGuideSuccessDialog = this.owner;
        VideoGuideSuccessDialog.StatisticListener statisticListener = this.callback;
        Dialog dialog = videoGuideSuccessDialog.dialog;
        // Dismissal comes before the callback, the same order the OK handler uses.
        if (dialog != null) {
            DialogUtils.dismiss(dialog);
            videoGuideSuccessDialog.dialog = null;
        }
        statisticListener.onAccepted();
    }
}
