/*
 * Holds a finished clip list and, when run, gives it to the panel's adapter, which swaps its items
 * and rebinds every row; if the view has no adapter by then, the list is dropped.
 */
package clipaction;

import com.brirevel.kb.inputview.candidate.clipboard.CandidateClipboardView;
import com.brirevel.kb.inputview.candidate.clipboard.ClipManager;

import java.util.ArrayList;

/** On the main thread: the loaded clips become the panel's list. */
public final class ClipListTask implements Runnable {
    public final CandidateClipboardView view;
    public final ArrayList<ClipManager.ClipData> clips;

    public ClipListTask(CandidateClipboardView view, ArrayList<ClipManager.ClipData> clips) {
        this.view = view;
        this.clips = clips;
    }

    @Override
    public void run() {
        if (view.getAdapter() != null) {
            view.getAdapter().setItems(clips);
        }
    }
}
