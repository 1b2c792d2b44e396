/*
 * attach must run before a drop can do anything. startDrag records the source index and sets the
 * shared CandidateFlags.isDragging, a drop calls moveItem with the target's index, and the end of
 * the drag clears both.
 */
package rk;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import candidate.menu.BaseCandidateItem;
import candidatecore.CandidateAdapterBase;
import candidatecore.CandidateFlags;
import toolbar.CandidateConfigManager;

/**
 * Drag-reorder of the settings grid's entries: a long press picks an entry up, a drop on another
 * entry moves it there, and the new order is saved as the toolbar config.
 */
public final class ItemDragCallback implements View.OnDragListener {
    public CandidateAdapterBase adapter;
    public RecyclerView recyclerView;
    /** Index of the entry being dragged, -1 when none. */
    public int dragFrom = -1;

    public void attach(CandidateAdapterBase adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    /** Picks up the entry at the index. */
    public boolean startDrag(View view, int position) {
        dragFrom = position;
        CandidateFlags.isDragging = true;
        // The index goes into the clip text and into the local state, but onDrag reads only
        // dragFrom.
        view.startDragAndDrop(ClipData.newPlainText("candidate_item", String.valueOf(position)),
                new View.DragShadowBuilder(view), position, 0);
        return true;
    }

    @Override
    public boolean onDrag(View target, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // A drop with no adapter, or with no drag started here, is consumed without moving
                // anything.
                if (adapter != null && dragFrom >= 0) {
                    moveItem(dragFrom, adapter.getChildPosition(target));
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // This runs at the end of every drag, with or without a drop, so a cancelled drag
                // can't move an entry later.
                dragFrom = -1;
                CandidateFlags.isDragging = false;
                return true;
            // Returning true for every action, ACTION_DRAG_STARTED included, keeps this view
            // receiving the drag's later events.
            default:
                return true;
        }
    }

    /** Moves the entry at from to to (indexes in the adapter's entries) and saves the order. */
    public boolean moveItem(int from, int to) {
        List<BaseCandidateItem> items = adapter != null ? adapter.items : null;
        // Rejects a missing list, a move to the same place and any index outside the list, such as
        // -1 from a target with no position.
        if (items == null || from == to || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        // Remove, then insert: moving from 1 to 3 in [A,B,C,D,E] gives [A,C,D,B,E].
        BaseCandidateItem item = items.remove(from);
        items.add(to, item);
        adapter.moveItem(from, to, -1, item, true);
        // The order saved is the list after the move.
        CandidateConfigManager.saveMenuOrder(items);
        return true;
    }
}
