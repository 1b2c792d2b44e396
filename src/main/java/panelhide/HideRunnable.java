/*
 * A Runnable that scrolls the list of the half-screen panel back to its first item.
 */
package panelhide;

import androidx.recyclerview.widget.RecyclerView;

import app.gardatec.ui.HalfSugPanel;

/** Kind 1: once the half-screen panel has folded, its list goes back to the top for the next open. */
public final class HideRunnable implements Runnable {
    public final HalfSugPanel panel;
    public final int kind;

    public HideRunnable(HalfSugPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The panel may have no list yet, so a null list is skipped.
        RecyclerView list = panel.getRecyclerView();
        if (list != null) {
            // scrollToPosition jumps to the item without animating, unlike smoothScrollToPosition.
            list.scrollToPosition(0);
        }
    }
}
