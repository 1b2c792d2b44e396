/*
 * Adapts the shared search state's GIF results into a grid of image cells. The adapter keeps no
 * list of its own: the count and each bind read LorneLioState.INSTANCE.emojiResults directly, so
 * the adapter must be notified whenever that list changes. Cells are plain ImageViews filled by
 * ImageLoader, and one click listener is shared by all of them.
 */
package searchresult;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.lornelio.LorneLioState;

import imageloader.ImageLoader;

/**
 * The GIF grid of the search results (the search state's emojiResults), spanCount columns; each
 * cell is tagged with its position for the click listener.
 */
public final class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int spanCount;
    /**
     * This field is read at bind time, so rows bound before it is set keep a null listener until
     * they are bound again.
     */
    public View.OnClickListener clickListener;

    public EmojiAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    @Override
    public int getItemCount() {
        return LorneLioState.INSTANCE.emojiResults.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(parent.getContext());
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Before the parent is measured its width is 0, so the cell falls back to MATCH_PARENT;
        // for example, a 1080 px parent with spanCount 4 gives 270 px cells.
        int width = parent.getWidth() > 0 ? parent.getWidth() / spanCount : ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is fixed at 100 dp, for example 300 px at density 3.
        int height = (int) (100 * parent.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GifBean bean = LorneLioState.INSTANCE.emojiResults.get(position);
        holder.itemView.setTag(position);
        holder.itemView.setContentDescription(bean.id);
        holder.itemView.setOnClickListener(clickListener);
        ImageLoader.instance.with(context).load(bean.previewUrl).into(holder.itemView);
    }
}
