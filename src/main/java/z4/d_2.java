/*
 * Subclasses get the Context once, at construction, and keep it in a public final field for use
 * inside b(). They supply only b() and getId().
 */
package z4;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Base of a bitmap transformation applied by the image loader after decoding: b() gives the
 * transformed bitmap for the requested size, getId() names the transformation for the cache.
 */
public abstract class d_2 {
    public final Context context;

    public d_2(Context context) {
        this.context = context;
    }

    public abstract Bitmap b(int outWidth, int outHeight, Bitmap bitmap, s4.b_2 bitmapPool);

    public abstract String getId();
}
