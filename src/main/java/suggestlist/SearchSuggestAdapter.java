/*
 * Shows the web search page's suggestions as fixed-height text rows. The owner replaces items and
 * notifies the adapter itself. Each row asks its DataRecord to fill in the text, and a tap sends
 * that record to the listener given at construction.
 */
package suggestlist;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.R;

import java.util.List;

import search.DataRecord;

/** The suggestion list of the web search page: one row a suggestion; a tap goes to the listener. */
public final class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestAdapter.Holder> {

    /** Hears a tap on a suggestion. */
    public interface OnItemClickListener {
        void onSuggestionClick(DataRecord record);
    }

    public final Context context;
    public final OnItemClickListener listener;
    /** The suggestions shown (DataRecord entries). */
    public List items;

    public SearchSuggestAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built from the adapter's context, not the parent's.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // Row height comes from the search_sug_item_height dimension, in whole pixels.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.search_sug_item_height)));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // items is a raw List, so every entry is cast, and an entry of any other type throws
        // ClassCastException.
        DataRecord record = (DataRecord) items.get(position);
        record.bindText(holder.text);
        // The lambda captures this bind's record, so a recycled row reports its current
        // suggestion. The listener must not be null.
        holder.text.setOnClickListener(v -> listener.onSuggestionClick(record));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
