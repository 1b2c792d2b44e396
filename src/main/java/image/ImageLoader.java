/*
 * Points a Fresco SimpleDraweeView at a new URI by building a controller and setting it on the
 * view, which then fetches and shows the image.
 */
package image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/** Loads images from URIs into Fresco views. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Loads uri into a Fresco view. autoPlay starts animated images; listener (may be null) hears
     * the load; reuseController keeps the view's current controller for the new request.
     */
    public static void loadImage(SimpleDraweeView view, Uri uri, boolean autoPlay,
            ControllerListener<ImageInfo> listener, boolean reuseController) {
        // Passing the view's current controller as the old one lets Fresco reuse it instead of
        // allocating another. With null, a new controller is always built.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(listener)
                .setOldController(reuseController ? view.getController() : null)
                .build());
    }
}
