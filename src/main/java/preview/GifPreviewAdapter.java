/*
 * Adapts the shared gif list of LorneLioState, the same list object rather than a copy, so adding
 * to or clearing items here changes that list for every reader. Positions below items.size() are
 * GIF cells, each built as a square ImageView. The one position after them exists only while
 * loadMoreEnabled is set; it is a TextView footer whose text follows searching and footerState.
 * Every cell carries its position as a tag and shares clickListener, so the listener tells GIFs
 * and the footer apart by position.
 */
package preview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.lornelio.LorneLioPreviewPage;
import com.brirevel.kb.inputview.lornelio.LorneLioState;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The GIFs of the preview list (the search state's gifList), each tagged with its position for
 * the click listener, and, while load-more is on, a footer (1 loading, 2 no more, 3 failed)
 * whose tap the same listener gets.
 */
public final class GifPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GIF = 0;
    private static final int TYPE_FOOTER = 1;

    public final Context context;
    public final ArrayList<GifBean> items = LorneLioState.INSTANCE.gifList;
    /** How many items at the front are not search results (picked before). */
    public int offset;
    public boolean searching;
    public boolean loadMoreEnabled;
    public int footerState;
    public boolean networkAvailable;
    public boolean portrait;
    public int spanLandscape;
    public int spanPortrait;
    public int itemHeight;
    public LorneLioPreviewPage owner;
    public View.OnClickListener clickListener;

    public GifPreviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Turning load-more on or off adds or removes the footer slot, so the whole list is refreshed.
     */
    public void setLoadMoreVisible(boolean visible) {
        loadMoreEnabled = visible;
        notifyDataSetChanged();
    }

    public GifBean getItem(int position) {
        // Positions out of range, including the footer's position, give null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Puts the results at the position (-1 the end); replace drops the shown ones first. */
    public void addResults(int position, List results, boolean replace) {
        // Replacing also resets offset, because no earlier picks remain at the front of the list.
        if (replace) {
            items.clear();
            offset = 0;
        }
        insertResults(position, results);
    }

    /** Puts the results at the position (-1 the end) and ends the searching state. */
    public void insertResults(int position, List results) {
        // Clamps the insert point: -1 or any position past the end appends. For example, with 5
        // items, position 9 inserts at 5.
        int at = position < 0 || position > items.size() ? items.size() : position;
        for (Object result : results) {
            // at moves forward after each add, so the results keep their order. An element that is
            // not a GifBean throws ClassCastException here.
            items.add(at++, (GifBean) result);
        }
        // With searching cleared, the footer stops showing the loading text on its next bind.
        searching = false;
        notifyDataSetChanged();
    }

    public void clearResults() {
        // offset is reset as well, since the list is now empty.
        items.clear();
        offset = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer while load-more is on.
        return items.size() + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past items.size() is the footer.
        return position < items.size() ? TYPE_GIF : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a positive itemHeight, the cells fill the parent's height.
        int height = itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        View view;
        if (viewType == TYPE_GIF) {
            ImageView image = new ImageView(parent.getContext());
            image.setId(R.id.item_gif_preview);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // GIF cells are square, with height used for both sides.
            image.setLayoutParams(new RecyclerView.LayoutParams(height, height));
            view = image;
        } else {
            TextView footer = new TextView(parent.getContext());
            footer.setId(R.id.item_load_more_bg);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            view = footer;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is the adapter position at bind time; the shared click listener reads it to find
        // the item or the footer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
        if (getItemViewType(position) == TYPE_GIF) {
            GifBean bean = items.get(position);
            ImageLoader.instance.with(context).load(bean.previewUrl).into(holder.itemView);
            holder.itemView.setContentDescription(bean.id);
        } else {
            // Loading text wins while a search runs, whatever footerState says. For example,
            // searching with footerState 3 shows loading, and a footerState other than 1, 2 or 3
            // shows the load-more prompt.
            int text = searching || footerState == 1 ? R.string.emoji_search_loading
                    : footerState == 3 ? R.string.emoji_search_network_error
                    : footerState == 2 ? R.string.gif_no_more_data_load : R.string.gif_load_more;
            ((TextView) holder.itemView).setText(text);
        }
    }
}
