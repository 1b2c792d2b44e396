/*
 * Feeds the trending sticker grid from one flat list that mixes category titles (view type 1) with
 * sticker cells (view type 2). TrendingStickerPage replaces that list when new data arrives.
 * Binding a sticker starts loading its preview and tags the image view with its StickerItem for
 * the page's click listener. It also asks the shared StickerDownloadQueue to fetch the full file
 * so that a tap can share it. Detaching from the RecyclerView cancels every download the queue has
 * started.
 */
package sticker.trending;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.gif.widget.GlideImageView;

import network.NetworkUtils;

import graphics.ColorFilters;

import java.util.ArrayList;
import java.util.List;

import session.AccountSession;

import stickerdata.StickerItem;

import theme.ConfigItem;
import theme.ThemeManager;

public final class TrendingStickerAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The flat list of titles and stickers in display order, replaced as a whole by the page's
     * result callback.
     */
    public List<StickerItem> items;
    /**
     * Read in onCreateViewHolder, so it must be set before the first holder is created.
     * TrendingStickerPage assigns it right after constructing the adapter.
     */
    public View.OnClickListener clickListener;
    /**
     * Shared with TrendingStickerPage, which is the object that connects the queue's host.
     */
    public StickerDownloadQueue downloadQueue;

    public static final class StickerHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final GlideImageView stickerView;
        public final ImageView loadingView;
        public final ImageView errorView;

        public StickerHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.sticker_name);
            stickerView = (GlideImageView) view.findViewById(R.id.item_sticker);
            stickerView.autoPlay = false;
            loadingView = (ImageView) view.findViewById(R.id.loading_sticker);
            errorView = (ImageView) view.findViewById(R.id.error_sticker);
            AccountSession session = AccountSession.getInstance();
            session.themeEnv.getClass();
            ThemeManager themeManager = ThemeManager.getInstance();
            ConfigItem configItem = themeManager.currentTheme;
            // Without a current theme the name, loading and error views keep their layout colours.
            if (configItem != null) {
                nameView.setTextColor(configItem.getColor("convenient", "setting_icon_color"));
                int rankingTextColor = configItem.getColor("convenient", "ranking_text_color");
                loadingView.setColorFilter(ColorFilters.create(rankingTextColor));
                errorView.setColorFilter(ColorFilters.create(rankingTextColor));
            }
        }
    }

    public final class CategoryTitleHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public CategoryTitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.category_title);
            AccountSession session = AccountSession.getInstance();
            session.themeEnv.getClass();
            ThemeManager themeManager = ThemeManager.getInstance();
            ConfigItem configItem = themeManager.currentTheme;
            if (configItem != null) {
                // Titles use the same theme colour as sticker names.
                titleView.setTextColor(configItem.getColor("convenient", "setting_icon_color"));
            }
        }
    }

    public TrendingStickerAdapter(Context context, StickerDownloadQueue queue) {
        this.context = context;
        this.downloadQueue = queue;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end count as stickers. For example, with 3 items position 3 returns
        // 2.
        if (position < this.items.size()) {
            return ((StickerItem) this.items.get(position)).isTitle ? 1 : 2;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerItem item;
        if (getItemViewType(position) == 1) {
            CategoryTitleHolder titleHolder = (CategoryTitleHolder) holder;
            item = (StickerItem) this.items.get(position);
            
            if (item != null) {
                titleHolder.titleView.setText(StickerItem.getLocalizedText(item.titleLangs, item.category));
            }
        } else {
            StickerHolder stickerHolder = (StickerHolder) holder;
            item = (StickerItem) this.items.get(position);
            
            if (item != null) {
                // Holders are recycled, so whatever visibility the previous item's load left
                // behind is reset to image plus loading view before the new load starts.
                stickerHolder.stickerView.setVisibility(View.VISIBLE);
                stickerHolder.loadingView.setVisibility(View.VISIBLE);
                stickerHolder.errorView.setVisibility(View.GONE);

                GlideImageView stickerView = stickerHolder.stickerView;
                // A fresh listener on each bind sends load results to this holder's views.
                StickerLoadListener listener = new StickerLoadListener(stickerHolder);
                stickerView.setListener(listener);

                // Shows the preview from showIconUrl. The file that gets shared in local-file mode
                // is the one downloaded from iconUrl below.
                stickerHolder.stickerView.load(item.showIconUrl, false, ImageView.ScaleType.FIT_CENTER, null);
                // The page's click listener finds the sticker through this tag. Views without a
                // StickerItem tag are ignored there.
                stickerHolder.stickerView.setTag(item);

                // Starts fetching the full file early so a later tap can share it without waiting.
                // Nothing is queued when the file already exists or there is no network.
                downloadQueue.enqueue(item.iconUrl);

                String sticker_name = StickerItem.getLocalizedText(null, item.name);
                // An empty localized name hides the label, so the cell shows only the image.
                if (TextUtils.isEmpty(sticker_name)) {
                    stickerHolder.nameView.setVisibility(View.GONE);
                } else {
                    stickerHolder.nameView.setText(StickerItem.getLocalizedText(null, item.name));
                    stickerHolder.nameView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Titles use their own layout. The page's span lookup makes them fill the whole row.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_trending_sticker_category_title, parent, false);
            return new CategoryTitleHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(this.context).inflate(R.layout.item_trending_sticker_view, parent, false);
        // All three views share the page's listener, which acts only when the clicked view carries
        // a StickerItem tag.
        inflate2.findViewById(R.id.item_sticker).setOnClickListener(this.clickListener);
        inflate2.findViewById(R.id.loading_sticker).setOnClickListener(this.clickListener);
        inflate2.findViewById(R.id.error_sticker).setOnClickListener(this.clickListener);
        return new StickerHolder(inflate2);
    }

    @Override
    public int getItemCount() {
        // Title rows are counted too, so hasContent on the page is true even when only titles are
        // listed.
        return this.items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        
        // Cancels every download this queue has started, then empties the list. The queue object
        // belongs to TrendingStickerPage; this adapter keeps it for when it is attached again.
        ArrayList<NetworkUtils.DownloadTask> pendingStickers = this.downloadQueue.pendingStickers;
        for (NetworkUtils.DownloadTask task : pendingStickers) {
            NetworkUtils.cancel(task);
        }
        pendingStickers.clear();
    }
}
