/*
 * Adapter observer that stops any running scroll of the menu's list whenever a range of items is
 * reported changed. Other kinds of change are left alone.
 */
package app.keyboard.toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.inputview.candidate.CandidateMenuView;

public final class StopScrollObserver extends RecyclerView.AdapterDataObserver {

    public final CandidateMenuView menuView;

    public StopScrollObserver(CandidateMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        menuView.recyclerView.stopScroll();
    }
}
