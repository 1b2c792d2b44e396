package clipaction;

import android.app.Dialog;
import android.view.View;

import com.brirevel.kb.inputview.candidate.clipboard.CandidateClipboardView;

/** The delete dialog's cancel: the dialog goes and nothing is deleted. */
public final class ClipCancelListener implements View.OnClickListener {
    public final CandidateClipboardView view;
    public final int action;

    public ClipCancelListener(CandidateClipboardView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = view.getDialogRef() != null ? view.getDialogRef().get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
