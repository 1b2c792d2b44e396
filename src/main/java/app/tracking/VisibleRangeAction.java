package app.tracking;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public final class VisibleRangeAction extends hr.n_2 implements gr.a_2 {
    public final VisibilityScrollListener owner;
    public final List<Integer> indexes;

    /**
     * The caller schedules this only with a non-empty list whose bounds lie inside the adapter
     * item count
     */
    public VisibleRangeAction(VisibilityScrollListener owner, List<Integer> indexes) {
        super(0);
        this.owner = owner;
        this.indexes = indexes;
    }

    @Override
    public final Object y() {
        VisibilityScrollListener listener = this.owner;
        // Old bounds are kept in locals before the fields are overwritten, because both lists
        // below are built from the old and new ranges
        int oldStart = listener.prevStart;
        int oldEnd = listener.prevEnd;
        listener.prevStart = ((Number) uq.l_2.m(this.indexes)).intValue();
        listener.prevEnd = ((Number) uq.l_2.r(this.indexes)).intValue();

        lr.c_2 range1 = new lr.c_2(listener.prevStart, listener.prevEnd);
        lr.c_2 range2 = new lr.c_2(oldStart, oldEnd);
        // Built from the new range against the old one; goneItems below passes the same two ranges
        // in the opposite order
        List newItems = uq.l_2.u(
                uq.l_2.w(range1, range2)
        );

        List goneItems = uq.l_2.u(
                uq.l_2.w(
                        new lr.c_2(oldStart, oldEnd),
                        new lr.c_2(listener.prevStart, listener.prevEnd)
                )
        );

        if (!((Collection) goneItems).isEmpty()) {
            int start = ((Number) uq.l_2.m(goneItems)).intValue();
            int end = ((Number) uq.l_2.r(goneItems)).intValue();

            if (start > -1) {
                RecyclerView.Adapter adapter = listener.recyclerView.getAdapter();
                if (end < (adapter != null ? adapter.getItemCount() : 0)) {
                    System.currentTimeMillis();
                }
            }
        }

        if (!((Collection) newItems).isEmpty()) {
            System.currentTimeMillis();
            // callback is nullable; without one the new items are dropped
            PanelHideRunnable callback = listener.callback;
            if (callback != null) {
                callback.onItemsChanged(newItems);
            }
        }

        return sq.t_2.a;
    }
}
