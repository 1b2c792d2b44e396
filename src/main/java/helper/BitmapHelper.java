/*
 * Gets a Bitmap for any drawable, reusing one that already exists when it can.
 */
package helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Bitmaps from drawables. */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    /**
     * The drawable's bitmap: a BitmapDrawable's own, else the drawable drawn at its intrinsic size
     * (1 px when it has none). Null for a null drawable.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's own bitmap is returned, not a copy, so changing it changes what the
        // drawable shows.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour drawables report -1 as their intrinsic size. Taking the max with 1 makes a 1×1
        // bitmap, where createBitmap would reject a size of 0 or less.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds stays on the drawable after this call; here it makes the drawing fill the
        // whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
