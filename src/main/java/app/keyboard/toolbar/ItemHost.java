/*
 * Adapts a list of toolbar entries to a RecyclerView row of fixed-width icons. The editing
 * operations of the base adapter work on that same list: enable, disable, insert, remove, move,
 * and a backup-and-restore pair. Each change edits items and then sends the matching notify call,
 * so the view updates just that position. The RecyclerView is remembered while the adapter is
 * attached, so positions of views can be looked up.
 */
package app.keyboard.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.R;

import candidate.menu.BaseCandidateItem;
import candidatecore.CandidateAdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the toolbar row: one icon a menu entry. The entry is the item view's tag, and a tap
 * runs it through CandidateMenuClickListener.
 */
public class ItemHost extends CandidateAdapterBase {
    public final Context context;
    /** The entries kept by backupItems. */
    public final List<BaseCandidateItem> backup = new ArrayList<>();

    /** The view of one entry: its icon. */
    public static class CandidateViewHolder extends CandidateAdapterBase.BaseViewHolder {
        public final ItemHost host;
        public final ImageView icon;

        public CandidateViewHolder(ItemHost host, ImageView icon) {
            super(icon);
            this.host = host;
            this.icon = icon;
            icon.setOnClickListener(new CandidateMenuClickListener(icon, host, this));
        }

        @Override
        public void bind(int position) {
            BaseCandidateItem item = host.items.get(position);
            Context context = host.context;
            itemView.setTag(item);
            // A null theme makes the item use the current theme; tinted by the theme's icon colour.
            icon.setImageDrawable(item.loadIcon(null, context, "icon_color"));
            // An entry with no label resource (labelRes -1) is described by its key instead.
            icon.setContentDescription(item.labelRes != -1 ? context.getString(item.labelRes) : item.getKey());
        }
    }

    public ItemHost(Context context, List<BaseCandidateItem> items) {
        this.context = context;
        // The caller's list itself is kept, not a copy, so every edit below also changes that
        // list.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        // Each icon is as wide as the candidate_menu_item_width dimension and as tall as the row,
        // and its image is centred without scaling.
        icon.setLayoutParams(new RecyclerView.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.candidate_menu_item_width), ViewGroup.LayoutParams.MATCH_PARENT));
        icon.setScaleType(ImageView.ScaleType.CENTER);
        return new CandidateViewHolder(this, icon);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CandidateViewHolder) holder).bind(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getChildPosition(View view) {
        // While detached, no position can be found, so NO_POSITION is returned.
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(view);
    }

    @Override
    public void disableItem(int position) {
        items.get(position).enabled = false;
        notifyItemChanged(position);
    }

    @Override
    public void enableItem(int position) {
        items.get(position).enabled = true;
        notifyItemChanged(position);
    }

    @Override
    public void undoMove(int fromPosition, int toPosition, BaseCandidateItem item) {
        // The entry is removed first, so toPosition is an index in the shortened list: moving from
        // 0 to 2 in [A, B, C, D] gives [B, C, A, D]. The item passed in is inserted, not the one
        // removed.
        items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public BaseCandidateItem restoreItem(int fromPosition, int toPosition, BaseCandidateItem item) {
        undoMove(fromPosition, toPosition, item);
        return item;
    }

    @Override
    public boolean insertItem(int position, BaseCandidateItem item) {
        // position may equal the size, which appends.
        if (position < 0 || position > items.size()) {
            return false;
        }
        items.add(position, item);
        notifyItemInserted(position);
        return true;
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition, int extraIndex, BaseCandidateItem item, boolean sync) {
        int size = items.size();
        // A move to the same place or out of range changes nothing and returns false.
        if (fromPosition == toPosition || fromPosition < 0 || toPosition < 0 || fromPosition >= size || toPosition >= size) {
            return false;
        }
        // The entry removed at fromPosition goes back in at toPosition, an index counted after the
        // removal.
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void backupItems() {
        backup.clear();
        // Only references are copied, so enabled flags changed later on the same entries also show
        // in the backup. resetItems therefore restores order and membership, and its enable flag
        // re-enables one entry.
        backup.addAll(items);
    }

    @Override
    public void resetItems(int position, boolean enable) {
        items.clear();
        items.addAll(backup);
        if (enable) {
            // position indexes the restored list.
            items.get(position).enabled = true;
        }
        // The whole list may have changed, so every row is bound again.
        notifyDataSetChanged();
    }
}
