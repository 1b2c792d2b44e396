package utils;

import android.graphics.Bitmap;

/**
 * Image settings shared by the code that decodes and saves pictures.
 */
public final class ImageUtil {
    /** The bitmap format pictures are decoded to. */
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
}
