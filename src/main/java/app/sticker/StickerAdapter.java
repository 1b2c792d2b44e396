/*
 * Grid adapter for sticker pages that inflates either an animated or a static cell depending on
 * type, then loads a URL into it and sets its margins and height from StickerLayout for the
 * current orientation. Subclasses supply the URL for each item in onBindViewHolder and pass it to
 * bindSticker. The owner fills in the items list and itemClickListener. The listener is attached
 * when a cell is created, so it has to be set before the adapter inflates any views.
 */
package app.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.gif.widget.GlideImageView;
import com.brirevel.kb.util.DisplayModeUtils;

import display.DensityUtils;
import app.tracking.DisplayMetricsHelper;
import image.ImageLoader;

import java.util.ArrayList;

public abstract class StickerAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Only affects height: when true and desk mode is active, row height comes from the resources'
     * display width instead of DensityUtils' screen width.
     */
    public boolean compactMode;
    public final StickerLayout layout;
    public View.OnClickListener itemClickListener;
    public final String type;
    public ArrayList items;

    public final class GifHolder extends RecyclerView.ViewHolder {
        public final GlideImageView gifView;

        public GifHolder(View view) {
            super(view);
            this.gifView = (GlideImageView) view.findViewById(R.id.item_gif);
        }
    }

    public final class StaticHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView drawee;

        public StaticHolder(View view) {
            super(view);
            this.drawee = (SimpleDraweeView) view.findViewById(R.id.item_gif);
        }
    }

    public StickerAdapter(Context context, StickerLayout layout, String type) {
        this.type = type;
        this.context = context;
        this.layout = layout;
    }

    /**
     * The holder must be the kind onCreateViewHolder made for the same type, because it is cast to
     * GifHolder for "gif" and to StaticHolder otherwise. The item's name is stored as the view tag
     * so the click listener can read it.
     */
    public final void bindSticker(RecyclerView.ViewHolder vh, int position, String url) {
        if (this.type.equals("gif")) {
            ((GifHolder) vh).gifView.load(url, true, ImageView.ScaleType.FIT_CENTER, null);
        } else {
            StaticHolder sh = (StaticHolder) vh;
            ImageLoader.loadImage(sh.drawee, Uri.parse(url), true, null, true);
        }

        vh.itemView.setTag(this.items.get(position));
        int orientation = this.context.getResources().getConfiguration().orientation;
        View itemView = vh.itemView;
        int size = this.items.size();
        Context context = this.context;
        int hgap;
        int vgap;
        int top;
        int hmax;
        // Value 2 is Configuration.ORIENTATION_LANDSCAPE, which selects the landscape margins and
        // span count; the margins are converted from dp to pixels.
        if (orientation == 2) {
            hgap = DisplayMetricsHelper.dpToPx(context, layout.landscapeEdgeMargin);
            vgap = DisplayMetricsHelper.dpToPx(context, layout.landscapeSideMargin);
            top = DisplayMetricsHelper.dpToPx(context, layout.landscapeRowMargin);
            hmax = layout.landscapeSpanCount;
        } else {
            hgap = DisplayMetricsHelper.dpToPx(context, layout.portraitEdgeMargin);
            vgap = DisplayMetricsHelper.dpToPx(context, layout.portraitSideMargin);
            top = DisplayMetricsHelper.dpToPx(context, layout.portraitRowMargin);
            hmax = layout.portraitSpanCount;
        }

        GridLayoutManager.LayoutParams ch = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        ch.topMargin = 0;
        ch.bottomMargin = 0;
        // Positions below the span count form the first row and get the edge margin on top; every
        // later row gets the row margin.
        if (position < hmax) {
            ch.topMargin = hgap;
        } else {
            ch.topMargin = top;
        }

        // Items in the last row get the edge margin at the bottom
        int rows = size % hmax;
        if (rows == 0) {
            rows = hmax;
        }
        if (position >= size - rows) {
            ch.bottomMargin = hgap;
        } else {
            ch.bottomMargin = 0;
        }

        // Each cell's height is one column's share of the width left after the padding: a 1080 px
        // width, 40 px padding and 4 columns give (1080 - 40) / 4 = 260 px.
        int gap = context.getResources().getDimensionPixelSize(R.dimen.sticker_item_padding);
        if (!compactMode || !DisplayModeUtils.isDeskMode()) {
            ch.height = (DensityUtils.getScreenWidth() - gap) / hmax;
        } else {
            Resources res = context.getResources();
            int itemWidth = 0;
            if (res != null) {
                DisplayMetrics dm = res.getDisplayMetrics();
                if (dm != null) {
                    itemWidth = dm.widthPixels;
                }
            }
            // Falls back to DensityUtils' screen width when the resources or their metrics are
            // missing or report zero.
            if (itemWidth == 0) {
                itemWidth = DensityUtils.getScreenWidth();
            }
            ch.height = (itemWidth - gap) / hmax;
        }

        ch.setMarginStart(vgap);
        ch.setMarginEnd(vgap);
    }

    @Override
    public final int getItemCount() {
        // The grid shows nothing until items is assigned.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isGif = this.type.equals("gif");
        Context context = this.context;
        View view;
        if (isGif) {
            view = LayoutInflater.from(context).inflate(R.layout.gl_item_apk_sticker_view_2, parent, false);
            view.setOnClickListener(itemClickListener);
            return new GifHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.gl_item_apk_sticker_view, parent, false);
            view.setOnClickListener(itemClickListener);
            return new StaticHolder(view);
        }
    }
}
