/*
 * A cell that shows the emoji as text; its itemView must be a TextView.
 */
package emoji.adapter;

import android.view.View;
import android.widget.TextView;

/** A cell that draws the emoji as text. */
public final class EmojiTextViewHolder extends EmojiViewHolder {

    public EmojiTextViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView, clickListener);
    }

    @Override
    public void bind(String emoji) {
        super.bind(emoji);
        ((TextView) itemView).setText(emoji);
    }
}
