/*
 * Switches a StickerHolder between its image, loading and error views as the GlideImageView load
 * moves on. Success shows only the image. Both error callbacks show only the error view (0 and 8
 * are View.VISIBLE and View.GONE).
 */
package sticker.trending;

import com.brirevel.kb.inputview.convenient.gif.widget.GlideImageView;

public final class StickerLoadListener implements GlideImageView.LoadListener {
    public final TrendingStickerAdapter.StickerHolder holder;

    public StickerLoadListener(TrendingStickerAdapter.StickerHolder holder) {
        this.holder = holder;
    }

    /**
     * Left empty because onBindViewHolder already shows the loading state before it starts the
     * load.
     */
    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadError() {
        holder.errorView.setVisibility(0);
        holder.stickerView.setVisibility(8);
        holder.loadingView.setVisibility(8);
    }

    @Override
    public void onLoadSuccess() {
        holder.stickerView.setVisibility(0);
        holder.loadingView.setVisibility(8);
        holder.errorView.setVisibility(8);
    }

    @Override
    public void onLoadFailed() {
        holder.errorView.setVisibility(0);
        holder.stickerView.setVisibility(8);
        holder.loadingView.setVisibility(8);
    }
}
