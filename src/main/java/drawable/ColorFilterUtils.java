/*
 * Builds colour filters that keep a drawable's alpha shape and replace its pixels with one colour
 * (PorterDuff SRC_IN).
 */
package drawable;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class ColorFilterUtils {
    private ColorFilterUtils() {
    }

    /** A filter that paints the drawable's shape in the color. */
    public static ColorFilter create(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
