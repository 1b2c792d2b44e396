/*
 * Writes a Bitmap to disk as a PNG and reports success as a boolean instead of throwing.
 */
package helpers;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves images to files. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** Writes the bitmap to path as a PNG (folders made as needed); false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream on every path. An IOException from opening or
        // closing makes the result false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
