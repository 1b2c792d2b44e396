/*
 * Satisfies AutoRecyclerView's load callback for a list that never pages: status changes and
 * loadMore are ignored, and isLoadMoreEnabled always returns false.
 */
package searchresult;

import com.brirevel.kb.widget.AutoRecyclerView;

/** For a list that loads nothing more (the sticker row): load-more is off. */
public final class NoOpLoadListener implements AutoRecyclerView.OnLoadListener {
    @Override
    public void onLoadStatusChanged(int whichList, boolean isLoading) {
    }

    @Override
    public void loadMore() {
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }
}
