/*
 * A base cell whose click listener is set once, when it is made. Each bind retags the view with a
 * new EmojiItem, so when a cell is reused its tag matches the emoji it shows.
 */
package emoji.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.EmojiItem;

/** An emoji cell: tagged with its EmojiItem and wired to the page's click listener. */
public abstract class EmojiViewHolder extends RecyclerView.ViewHolder {

    public EmojiViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        itemView.setOnClickListener(clickListener);
    }

    /** Shows the emoji and tags the cell with it. */
    public void bind(String emoji) {
        itemView.setTag(new EmojiItem(emoji));
    }
}
