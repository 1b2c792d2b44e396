package helpers;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/** Loads an image into a Fresco view (image.ImageLoader under the name these callers use). */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(SimpleDraweeView view, Uri uri) {
        image.ImageLoader.loadImage(view, uri, false, null, true);
    }

    public static void load(SimpleDraweeView view, Uri uri, boolean autoPlay,
            ControllerListener<ImageInfo> listener, boolean reuseController) {
        image.ImageLoader.loadImage(view, uri, autoPlay, listener, reuseController);
    }
}
