/*
 * Gives each cell offsets computed from its column, so every cell gives up the same share of
 * width.
 */
package rk;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing between columns, bottom
 * below each row.
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final int bottom;

    public GridSpacingItemDecoration(int spanCount, int spacing, int bottom) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This also covers -1, the value for a view with no adapter position.
        if (position <= 0) {
            // The header row spans the grid and takes no gaps.
            return;
        }
        // Position 1 is column 0 because the header at position 0 is skipped.
        int column = (position - 1) % spanCount;
        // Example with spanCount 3 and spacing 12: the columns get left/right offsets of 0/8, 4/4
        // and 8/0. Every gap between cells sums to 12, and every cell gives up 8.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - spacing * (column + 1) / spanCount;
        outRect.bottom = bottom;
    }
}
