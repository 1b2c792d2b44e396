/*
 * Binds the public words list to plain TextView rows built in code, with no layout file. Callers
 * that change words must notify the adapter themselves before the change shows.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The hot-word list of the search suggestion panel: one text row per word. */
public final class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<String> words = new ArrayList<>();
    /** Gets the word of a tapped row. */
    public Consumer<String> onWordClick;

    public HotWordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The word is captured at bind time, so a tap reports the word shown then, even if words
        // changes later without a rebind.
        String word = words.get(position);
        ((TextView) holder.itemView).setText(word);
        holder.itemView.setOnClickListener(v -> {
            // A null listener makes taps do nothing.
            if (onWordClick != null) {
                onWordClick.accept(word);
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
}
