package image;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import request.ImageRequest;

/** Loads images from URLs into image views. */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    /**
     * Loads uri into a Fresco view. autoPlay starts animated images; listener (may be null) hears
     * the load; reuseController keeps the view's current controller for the new request.
     */
    public static void loadImage(SimpleDraweeView view, Uri uri, boolean autoPlay,
            ControllerListener<ImageInfo> listener, boolean reuseController) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(listener)
                .setOldController(reuseController ? view.getController() : null)
                .build());
    }

    /** A loader bound to the context whose views it fills. */
    public Requests with(Context context) {
        return new Requests(context);
    }

    public static final class Requests {
        private final Context context;

        Requests(Context context) {
            this.context = context;
        }

        public ImageRequest load(String url) {
            return new ImageRequest(context, url);
        }
    }
}
