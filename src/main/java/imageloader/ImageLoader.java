/*
 * Entry point of a small request chain. with wraps a Context in a new Requests, and load makes a
 * DrawableRequest for a URL with no options. Nothing loads until the request is sent into a view
 * or target.
 */
package imageloader;

import android.content.Context;

import imagerequest.DrawableRequest;

/**
 * Starts image requests: ImageLoader.instance.with(context).load(url).
 */
public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public Requests with(Context context) {
        return new Requests(context);
    }

    /** Makes the requests of one context. */
    public static final class Requests {
        public final Context context;

        public Requests(Context context) {
            this.context = context;
        }

        public DrawableRequest load(String url) {
            return new DrawableRequest(context, url, null);
        }
    }
}
