/*
 * Loads an image into this view from a web URL or a local Uri, and tells an optional listener how
 * the load went. Web URLs go to ImageLoader through an ImageTarget. Other Uris are decoded on a
 * worker thread, and the drawable is posted back to the view. Each load first records its url in
 * currentUrl, and both paths drop a result whose url no longer matches, so only the newest load is
 * shown. RoundedTransform is a separate bitmap transform that clips an image to rounded corners.
 */
package com.brirevel.kb.inputview.convenient.gif.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

import imageloader.ImageLoader;
import imagetarget.ImageTarget;

/**
 * An ImageView that loads its image from a URL, a file:// or an android.resource:// Uri.
 * Web URLs go through ImageLoader; local Uris are decoded here, animated when asked.
 */
public class GlideImageView extends ImageView {
    /** The url of the latest load; an earlier load that ends later is dropped. */
    private String currentUrl;
    /** Whether a loaded animated image starts playing; cleared, it is shown still. */
    public boolean autoPlay = true;
    /** Hears how each load ends; may be null. */
    private LoadListener listener;

    /** Hears a load start and end: success when the image is shown, failed when it could not be read. */
    public interface LoadListener {
        void onLoadStarted();

        void onLoadError();

        void onLoadSuccess();

        void onLoadFailed();
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows placeholder (may be null) and loads url into this view with the given scale type.
     * animate plays a local animated image (API 28 and later).
     */
    public void load(final String url, final boolean animate, ImageView.ScaleType scaleType, Drawable placeholder) {
        // This is set before any work starts, so every later result is compared with the newest
        // url: loading "a" and then "b" makes a late result for "a" be ignored. url must be
        // non-null, since startsWith is called on it.
        currentUrl = url;
        setScaleType(scaleType);
        setImageDrawable(placeholder);
        if (listener != null) {
            listener.onLoadStarted();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            ImageLoader.instance.with(getContext()).load(url).intoTarget(new ImageTarget(this) {
                @Override
                public void onLoaded(Drawable drawable) {
                    // A stale result is dropped before the target handles it, and no success is
                    // reported for it.
                    if (!url.equals(currentUrl)) {
                        return;
                    }
                    super.onLoaded(drawable);
                    if (listener != null) {
                        listener.onLoadSuccess();
                    }
                }
            });
            return;
        }
        // Decoding runs off the calling thread, and the result is handed back with post so the
        // view is only changed on its own thread.
        worker.WorkerThread.post(() -> {
            Drawable drawable = null;
            Uri uri = Uri.parse(url);
            try {
                // ImageDecoder keeps the animation frames and exists from API 28 on. Otherwise, or
                // when animate is false, only a still bitmap is decoded.
                if (animate && Build.VERSION.SDK_INT >= 28) {
                    drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getContext().getContentResolver(), uri));
                } else {
                    try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // decodeStream returns null for data it cannot read; drawable then stays
                        // null and the load ends in onLoadFailed.
                        if (bitmap != null) {
                            drawable = new android.graphics.drawable.BitmapDrawable(getResources(), bitmap);
                        }
                    }
                }
            } catch (Exception ignored) {
                // A failed load leaves the placeholder.
            }
            final Drawable result = drawable;
            post(() -> {
                // The same staleness check is made after decoding, so a load started in the
                // meantime wins.
                if (!url.equals(currentUrl)) {
                    return;
                }
                if (result == null) {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                    return;
                }
                setImageDrawable(result);
                // Only the ImageDecoder path can yield an animated drawable here; with autoPlay
                // cleared, it is shown without playing.
                if (result instanceof AnimatedImageDrawable && autoPlay) {
                    ((AnimatedImageDrawable) result).start();
                }
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            });
        });
    }

    /** Rounds the image's corners by a radius in dp. */
    public static final class RoundedTransform extends z4.d_2 {
        public final int radiusDp;

        public RoundedTransform(Context context, int radiusDp) {
            super(context);
            this.radiusDp = radiusDp;
        }

        @Override
        public Bitmap b(int outWidth, int outHeight, Bitmap bitmap, s4.b_2 bitmapPool) {
            // The output has the source bitmap's own size. The shader paints the source into one
            // rounded rectangle over that area, and the corners are left transparent.
            Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(out);
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new android.graphics.BitmapShader(bitmap, android.graphics.Shader.TileMode.CLAMP,
                    android.graphics.Shader.TileMode.CLAMP));
            // radiusDp is scaled by the display density: radius 8 at density 2.0 gives 16 px.
            float radius = radiusDp * context.getResources().getDisplayMetrics().density;
            canvas.drawRoundRect(new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
            return out;
        }

        @Override
        public String getId() {
            // The id includes the radius, so transforms with different radii get different ids,
            // for example "rounded8" for 8 dp.
            return "rounded" + radiusDp;
        }
    }
}
