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

import image.ImageLoader;

/**
 * An ImageView that loads its image from a URL, a file:// or an android.resource:// Uri.
 * Web URLs go through ImageLoader; local Uris are decoded here, animated when asked.
 */
public class GlideImageView extends ImageView {
    /** The url of the latest load; an earlier load that ends later is dropped. */
    private String currentUrl;

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows placeholder (may be null) and loads url into this view with the given scale type.
     * animate plays a local animated image (API 28 and later).
     */
    public void load(final String url, final boolean animate, ImageView.ScaleType scaleType, Drawable placeholder) {
        currentUrl = url;
        setScaleType(scaleType);
        setImageDrawable(placeholder);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            ImageLoader.INSTANCE.with(getContext()).load(url).into(this);
            return;
        }
        worker.WorkerThread.post(() -> {
            Drawable drawable = null;
            Uri uri = Uri.parse(url);
            try {
                if (animate && Build.VERSION.SDK_INT >= 28) {
                    drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getContext().getContentResolver(), uri));
                } else {
                    try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            drawable = new android.graphics.drawable.BitmapDrawable(getResources(), bitmap);
                        }
                    }
                }
            } catch (Exception ignored) {
                // A failed load leaves the placeholder.
            }
            final Drawable result = drawable;
            if (result != null) {
                post(() -> {
                    if (!url.equals(currentUrl)) {
                        return;
                    }
                    setImageDrawable(result);
                    if (result instanceof AnimatedImageDrawable) {
                        ((AnimatedImageDrawable) result).start();
                    }
                });
            }
        });
    }
}
