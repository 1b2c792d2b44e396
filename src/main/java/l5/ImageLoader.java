package l5;

import android.content.Context;

/** Starts image requests: ImageLoader.Companion.with(context).load(url); the work is imageloader.ImageLoader's. */
public final class ImageLoader {
    public static final ImageLoader Companion = new ImageLoader();

    public imageloader.ImageLoader.Requests with(Context context) {
        return imageloader.ImageLoader.instance.with(context);
    }
}
