package candidatecore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import candidate.menu.BaseCandidateItem;

import java.util.List;

/**
 * Base adapter of the candidate menu's entry lists (the toolbar row and the entry grid). It holds
 * the entries and the edits the drag handling makes on them; positions are indexes in items.
 */
public abstract class CandidateAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The entries shown. */
    public List<BaseCandidateItem> items;
    /** Set while the entries are being edited; with CandidateFlags.enabled also set, taps do nothing. */
    public boolean enabled;
    /** The list this adapter is attached to, or null. */
    public RecyclerView recyclerView;
    /** The keys of the entries kept by backupItems. */
    public final java.util.ArrayList<String> backup = new java.util.ArrayList<>();
    /** The drag handling of the entries; null while they cannot be dragged. */
    public rk.ItemDragCallback dragHelper;

    /** Lets the entries be dragged with the callback (null: no dragging). */
    public void setDragCallback(rk.ItemDragCallback callback, RecyclerView recyclerView) {
        this.dragHelper = callback;
        if (callback != null) {
            callback.attach(this, recyclerView);
        }
        notifyDataSetChanged();
    }

    /** A long press on the entry view at the position starts dragging it; drops on it are handled. */
    public void bindDrag(View view, int position, rk.ItemDragCallback helper) {
        view.setOnLongClickListener(v -> helper.startDrag(v, position));
        view.setOnDragListener(helper);
    }

    /** A holder that binds the entry at a position. */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    /** Index in items of the entry shown by the view, or RecyclerView.NO_POSITION. */
    public abstract int getChildPosition(View view);

    public abstract void disableItem(int position);

    public abstract void enableItem(int position);

    /** Puts a dragged entry back from one position to another. */
    public abstract void undoMove(int fromPosition, int toPosition, BaseCandidateItem item);

    public abstract void removeItem(int position);

    public abstract BaseCandidateItem restoreItem(int fromPosition, int toPosition, BaseCandidateItem item);

    /** Inserts the entry; false when the position is out of range. */
    public abstract boolean insertItem(int position, BaseCandidateItem item);

    /** Moves the entry; false when nothing moved. */
    public abstract boolean moveItem(int fromPosition, int toPosition, int extraIndex, BaseCandidateItem item, boolean sync);

    /** Keeps the current entries so that resetItems can bring them back. */
    public abstract void backupItems();

    public abstract void resetItems(int position, boolean enable);
}
