package image;

import android.content.Context;

import request.ImageRequest;

/** Loads images from URLs into image views. */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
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
