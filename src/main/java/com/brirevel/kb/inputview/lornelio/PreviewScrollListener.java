/*
 * Pages the GIF search forward as the preview list nears its end; the layout manager must be a
 * LinearLayoutManager, or the cast throws.
 */
package com.brirevel.kb.inputview.lornelio;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page of GIFs when the preview list is scrolled to its last items. */
public final class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public final LorneLioPreviewPage page;

    public PreviewScrollListener(LorneLioPreviewPage page) {
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        LorneLioState state = page.searchManager;
        // An empty nextToken means the last page has arrived, so nothing more is requested.
        if (manager == null || state == null || state.nextToken.isEmpty()) {
            return;
        }
        // The threshold is three items from the end: with 20 items, last visible position 17
        // triggers a request. Repeated scroll events ask for the same token, which search drops
        // while that request is still in flight.
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 3) {
            state.search(state.nextToken, true);
        }
    }
}
