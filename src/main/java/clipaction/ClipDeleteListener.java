/*
 * Deletes one clip after the user confirms in the delete dialog. At tap time it reads the row's
 * current adapter position and maps it to a clip, then removes that clip from the provider's
 * pinned or normal list. It then saves the provider, drops the row from the panel and closes the
 * dialog. The dialog closes even when the position no longer names a clip.
 */
package clipaction;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.inputview.candidate.clipboard.CandidateClipboardView;
import com.brirevel.kb.inputview.candidate.clipboard.ClipDataProvider;
import com.brirevel.kb.inputview.candidate.clipboard.ClipManager;

/** The delete dialog's delete: the long-pressed clip leaves the store and its row goes. */
public final class ClipDeleteListener implements View.OnClickListener {
    public final CandidateClipboardView view;
    public final RecyclerView.ViewHolder holder;

    public ClipDeleteListener(CandidateClipboardView view, RecyclerView.ViewHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This is read at tap time, since rows above may have moved since the dialog opened.
        // NO_POSITION (-1) falls below any header count of zero or more, so the check rejects it.
        int position = holder.getAdapterPosition();
        if (view.getAdapter() != null && position >= view.getHeaderCount() && position < view.getAdapter().getItemCount()) {
            ClipManager.ClipData clip = view.getAdapter().getItem(position);
            ClipDataProvider provider = ClipManager.instance.dataProvider;
            if (clip.isPinned()) {
                provider.getPinnedList().remove(clip);
            } else {
                provider.getNormalList().remove(clip);
            }
            provider.save();
            view.removeClip(position);
        }
        Dialog dialog = view.getDialogRef() != null ? view.getDialogRef().get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
