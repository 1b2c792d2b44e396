/*
 * A Fresco drawee that sets its placeholder and scale types and starts loading its GIF in the
 * constructor, then fixes its aspect ratio from the decoded image's size. The subclass getters are
 * called from this constructor, before the subclass's own fields are initialized, so they must
 * return constants rather than instance fields.
 */
package settingshelper;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import image.ImageLoader;

/**
 * Shows a GIF that plays on its own. A subclass names the image, the placeholder shown until it
 * loads and how each is scaled; once the image is in, the view takes the image's aspect ratio so
 * it scales with its width.
 */
public abstract class ScalableGifView extends SimpleDraweeView {

    public ScalableGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setPlaceholderImage(getPlaceholderResId(), getPlaceholderScaleType());
        hierarchy.setActualImageScaleType(getActualScaleType());
        ImageLoader.loadImage(this, Uri.parse(getImageUri()), true, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                // A null info or zero height skips the ratio and avoids division by zero; for
                // example, a 400 by 200 image gives ratio 2, so the view's height becomes half its
                // width.
                if (info != null && info.getHeight() > 0) {
                    setAspectRatio((float) info.getWidth() / info.getHeight());
                }
            }
        }, false);
    }

    public abstract ScalingUtils.ScaleType getPlaceholderScaleType();

    /** The GIF to show, as a Fresco URI (e.g. "res:///" + a raw resource id). */
    public abstract String getImageUri();

    public abstract ScalingUtils.ScaleType getActualScaleType();

    public abstract int getPlaceholderResId();
}
