/*
 * A Runnable that carries a list row and redoes work after binding; only index 2 does anything,
 * and any other index runs as a no-op.
 */
package runnables;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A step run on a list row after it is bound, chosen by index: 2 lays the row out again for the
 * content just set.
 */
public final class IndexedRunnable implements Runnable {
    public final RecyclerView.ViewHolder holder;
    public final int index;

    public IndexedRunnable(RecyclerView.ViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 2) {
            // requestLayout makes the row measure again, so a size set by the new content takes
            // effect.
            holder.itemView.requestLayout();
        }
    }
}
