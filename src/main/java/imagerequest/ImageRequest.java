/*
 * Collects a request's settings in public fields and passes them to Glide when intoTarget or into
 * runs. intoTarget first shows the placeholder, then builds a bitmap load of the model sized by
 * width and height. It adds fitting and the custom transformation, and hands the finished bitmap
 * to the ImageTarget as a BitmapDrawable.
 */
package imagerequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import imagetarget.ImageTarget;

/**
 * A request for one image by URL (the model), loaded by Glide as a bitmap, sized and transformed
 * as asked, and handed to its target on the main thread. The placeholder shows meanwhile.
 */
public class ImageRequest<T> {
    public final Context context;
    public final String model;
    public final Object options;
    public int priority;
    public Drawable placeholder;
    /**
     * Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so without override the image loads at
     * its own size.
     */
    public int width = Integer.MIN_VALUE;
    public int height = Integer.MIN_VALUE;
    public boolean fitCenter;
    public z4.d_2 transformation;
    /** 1 crops the image to fill the view. */
    public int scaleMode;

    public ImageRequest(Context context, String model, Object options) {
        this.context = context;
        this.model = model;
        this.options = options;
    }

    /** Starts the load; call on the main thread. */
    public void intoTarget(final ImageTarget target) {
        if (placeholder != null) {
            // The placeholder is set synchronously before the load starts, and the loaded image
            // later replaces it through the same target.
            target.onLoaded(placeholder);
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(model).asBitmap().override(width, height);
        if (transformation != null) {
            // The z4.d_2 transformation is wrapped as a Glide BitmapTransformation. Its getId
            // becomes part of Glide's cache key, so different transformations are cached
            // separately.
            BitmapTransformation transform = new BitmapTransformation(context) {
                @Override
                protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
                    return transformation.b(outWidth, outHeight, bitmap, new s4.b_2());
                }

                @Override
                public String getId() {
                    return transformation.getId();
                }
            };
            if (fitCenter) {
                // Glide applies the listed transformations in order, so the custom one receives
                // the already fitted bitmap.
                request.transform(new FitCenter(context), transform);
            } else {
                request.transform(transform);
            }
        } else if (fitCenter) {
            request.fitCenter();
        }
        // Glide must be started on the main thread, and onResourceReady arrives there as well.
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                // Wrapping the bitmap with the context's resources gives the drawable the screen's
                // density.
                target.onLoaded(new BitmapDrawable(context.getResources(), bitmap));
            }
        });
    }

    /** Applies the transformation to the decoded image. */
    public void transform(z4.d_2 transformation) {
        this.transformation = transformation;
    }

    public void into(View view) {
        // Only ImageViews have a scale type, so other views keep their own background scaling.
        if (scaleMode == 1 && view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        intoTarget(new ImageTarget(view));
    }
}
