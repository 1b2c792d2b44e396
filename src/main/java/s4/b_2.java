/*
 * Supplies a new bitmap for a transformation to draw into; nothing is pooled or reused, and a null
 * config gives ARGB_8888.
 */
package s4;

import android.graphics.Bitmap;

/**
 * The bitmaps a transformation may draw into: a new bitmap of the size and config asked for.
 */
public class b_2 {

    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
    }
}
