/*
 * Adapts a private list of emoji strings to the base emoji grid: setData rebuilds the list and
 * refreshes, and the overrides answer item count, key and binding from that list.
 */
package adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import emoji.adapter.EmojiBaseAdapter;
import emoji.adapter.EmojiViewHolder;
import emoji.provider.EmojiDataProvider;

/** The grid of a list of emojis; each cell is tagged with its EmojiItem for the click listener. */
public final class EmojiAdapter extends EmojiBaseAdapter {
    private final List<String> data = new ArrayList<>();

    public EmojiAdapter(Context context, EmojiDataProvider dataProvider, View.OnClickListener clickListener) {
        super(context, dataProvider, clickListener);
    }

    /** Shows a copy of the given emojis, in their order. */
    public void setData(List<?> emojis) {
        data.clear();
        // A null list leaves the grid empty.
        if (emojis != null) {
            for (Object emoji : emojis) {
                // String.valueOf turns each element, whatever its type, into text; a null element
                // becomes the string "null" rather than being skipped.
                data.add(String.valueOf(emoji));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public String getItemKey(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        holder.bind(data.get(position));
    }
}
