package clipaction;

import com.brirevel.kb.inputview.candidate.clipboard.CandidateClipboardView;
import com.brirevel.kb.inputview.candidate.clipboard.ClipManager;

/**
 * On the main thread: a new clip gets its row at the front of its block, pinned clips after the
 * headers and normal ones after the pinned clips.
 */
public final class ClipDataTask implements Runnable {
    public final ClipManager.ClipData clip;
    public final CandidateClipboardView view;

    public ClipDataTask(ClipManager.ClipData clip, CandidateClipboardView view) {
        this.clip = clip;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getAdapter() == null || view.getAdapter().getItems() == null) {
            return;
        }
        int position = view.getHeaderCount();
        if (!clip.isPinned()) {
            // The pinned clip itself is already in the store's pinned list, so it is not counted.
            position += ClipManager.instance.dataProvider.pinnedSize();
        }
        view.addClip(clip, position);
    }
}
