/*
 * Binds a cell to an emoji's image: it looks up the emoji's file in the provider's group and
 * decodes it into the ImageView.
 */
package emoji.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import emoji.model.EmojiGroupInfo;
import emoji.provider.EmojiDataProvider;

/** A cell that draws the emoji from the image its group keeps for it. */
public final class EmojiImageViewHolder extends EmojiViewHolder {
    private final EmojiDataProvider dataProvider;

    public EmojiImageViewHolder(View itemView, EmojiDataProvider dataProvider, View.OnClickListener clickListener) {
        super(itemView, clickListener);
        this.dataProvider = dataProvider;
    }

    @Override
    public void bind(String emoji) {
        super.bind(emoji);
        EmojiGroupInfo groupInfo = dataProvider.getGroupInfo();
        String path = groupInfo != null ? groupInfo.getImagePath(emoji) : null;
        ImageView imageView = (ImageView) itemView;
        imageView.setContentDescription(emoji);
        // The file is decoded on each bind. A missing group or emoji gives a null path, which
        // clears any image left from the cell's last use.
        imageView.setImageBitmap(path != null ? BitmapFactory.decodeFile(path) : null);
    }
}
