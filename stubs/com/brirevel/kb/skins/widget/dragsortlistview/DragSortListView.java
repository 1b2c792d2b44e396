package com.brirevel.kb.skins.widget.dragsortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Minimal stand-in for the third-party drag-sort list view (no such library is served by the
 * registry): a ListView whose controller starts a drag on an item, stops it and removes items.
 * Only the members the controller calls are here; removal works on an ArrayAdapter (wrapped or
 * not), and a drag dropped without removal leaves the item where it was.
 */
public class DragSortListView extends ListView {
    /** Whether drags may start. */
    public boolean C = true;
    /** Set while the list takes the touches itself; the controller ignores them then. */
    public boolean t0;
    /** Whether the next removal goes with the given fling velocity (true) or none (false). */
    public boolean q0;

    private int dragPosition = -1;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts dragging the item at position (header rows not counted) with the drag flags (12
     * vertical, 3 horizontal swipe) and the touch offset within the row. False when drags are off,
     * a drag is already on or there is no such item.
     */
    public boolean u(int position, int flags, int deltaX, int deltaY) {
        ArrayAdapter adapter = items();
        int count = adapter != null ? adapter.getCount() : getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (!C || dragPosition != -1 || position < 0 || position >= count) {
            return false;
        }
        dragPosition = position;
        return true;
    }

    /** Stops the drag under way, removing its item when remove is set. False when no drag is on. */
    public boolean v(float velocityX, boolean remove) {
        if (dragPosition == -1) {
            return false;
        }
        int position = dragPosition;
        dragPosition = -1;
        if (remove) {
            s(q0 ? velocityX : 0.0f, position);
        }
        return true;
    }

    /** Removes the item at position (header rows not counted). */
    public void s(float velocityX, int position) {
        ArrayAdapter adapter = items();
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            adapter.remove(adapter.getItem(position));
        }
    }

    private ArrayAdapter items() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof ArrayAdapter ? (ArrayAdapter) adapter : null;
    }
}
