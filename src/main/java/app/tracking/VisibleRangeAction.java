/*
 * Applies one visible-position list to its VisibilityScrollListener. It stores the list's first
 * and last values as the new prevStart and prevEnd, then compares the new range with the previous
 * one. Positions that entered the range are passed to the listener's callback, if one is set.
 */
package app.tracking;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public final class VisibleRangeAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final VisibilityScrollListener owner;
    public final List<Integer> indexes;

    public VisibleRangeAction(VisibilityScrollListener owner, List<Integer> indexes) {
        super(0);
        this.owner = owner;
        this.indexes = indexes;
    }

    @Override
    public final Object invoke() {
        VisibilityScrollListener listener = this.owner;
        int oldStart = listener.prevStart;
        int oldEnd = listener.prevEnd;
        // Only the endpoints matter, so a list with gaps such as [3, 5] is widened to 3..5. The
        // new bounds are recorded before the diff, even when no callback is set.
        listener.prevStart = ((Number) kotlin.collections.CollectionsKt.first(this.indexes)).intValue();
        listener.prevEnd = ((Number) kotlin.collections.CollectionsKt.last(this.indexes)).intValue();

        kotlin.ranges.IntRange range1 = new kotlin.ranges.IntRange(listener.prevStart, listener.prevEnd);
        kotlin.ranges.IntRange range2 = new kotlin.ranges.IntRange(oldStart, oldEnd);
        // This gives the positions in the new range but not the old one, in ascending order. Old
        // 2..6 and new 4..9 give [7, 8, 9]. After a reset the old range is just -1, so every new
        // position is included.
        List newItems = kotlin.collections.CollectionsKt.toList(
                kotlin.collections.CollectionsKt.subtract(range1, range2)
        );

        // This is the reverse difference, old minus new. With the same example, 2..6 minus 4..9
        // gives [2, 3].
        List goneItems = kotlin.collections.CollectionsKt.toList(
                kotlin.collections.CollectionsKt.subtract(
                        new kotlin.ranges.IntRange(oldStart, oldEnd),
                        new kotlin.ranges.IntRange(listener.prevStart, listener.prevEnd)
                )
        );

        if (!((Collection) goneItems).isEmpty()) {
            int start = ((Number) kotlin.collections.CollectionsKt.first(goneItems)).intValue();
            int end = ((Number) kotlin.collections.CollectionsKt.last(goneItems)).intValue();

            if (start > -1) {
                RecyclerView.Adapter adapter = listener.recyclerView.getAdapter();
                if (end < (adapter != null ? adapter.getItemCount() : 0)) {
                    System.currentTimeMillis();
                }
            }
        }

        // Nothing is sent when the range is unchanged or only shrinks, for example 4..9 after
        // 3..10.
        if (!((Collection) newItems).isEmpty()) {
            System.currentTimeMillis();
            PanelHideRunnable callback = listener.callback;
            if (callback != null) {
                callback.onItemsChanged(newItems);
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
