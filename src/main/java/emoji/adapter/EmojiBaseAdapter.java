/*
 * Abstract RecyclerView adapter for emoji lists: subclasses supply a key for each position, and
 * the adapter chooses a view type from that key. It checks the provider's group info and the
 * download checker, then inflates the matching layout and view holder. All holders share the
 * single click listener.
 */
package emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.emotion.R;

import emoji.EmojiDownloadChecker;
import emoji.model.EmojiGroupInfo;
import emoji.provider.EmojiDataProvider;

public abstract class EmojiBaseAdapter extends RecyclerView.Adapter<EmojiViewHolder> {
    public final Context context;
    public final EmojiDataProvider dataProvider;
    public final View.OnClickListener clickListener;

    public EmojiBaseAdapter(Context context, EmojiDataProvider emojiDataProvider, View.OnClickListener onClickListener) {
        this.context = context;
        this.dataProvider = emojiDataProvider;
        this.clickListener = onClickListener;
    }

    // View type 1 shows the emoji as an image, view type 2 as text.
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        String key = getItemKey(position);
        EmojiGroupInfo groupInfo = dataProvider.getGroupInfo();
        if (groupInfo != null && groupInfo.contains(key)) {
            // A grouped key gives type 2 only when it is downloaded and the group mode is 1;
            // otherwise it gives type 1.
            return (!EmojiDownloadChecker.getInstance().isDownloaded(key) || groupInfo.getMode() != 1) ? 1 : 2;
        }
        // Type 2 is also used when the group info is null or does not contain the key.
        return 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public EmojiViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        EmojiViewHolder emojiImageViewHolder;
        View.OnClickListener onClickListener = this.clickListener;
        Context context = this.context;
        if (viewType != 1) {
            if (viewType == 2) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.gl_item_emoji_text, viewGroup, false);
                emojiImageViewHolder = new EmojiTextViewHolder(inflate, onClickListener);
            } else {
                // Because getItemViewType is final and returns only 1 or 2, this throw is reached
                // only for an unexpected type.
                throw new IllegalArgumentException();
            }
        } else {
            View inflate2 = LayoutInflater.from(context).inflate(R.layout.gl_item_emoji_image, viewGroup, false);
            // Only the image holder receives the data provider.
            emojiImageViewHolder = new EmojiImageViewHolder(inflate2, this.dataProvider, onClickListener);
        }
        return emojiImageViewHolder;
    }

    /**
     * Each key is used to choose the view type for its position.
     */
    public abstract String getItemKey(int position);
}
