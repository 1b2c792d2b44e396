/*
 * Builds tint filters that recolour an icon while keeping its shape.
 */
package graphics;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Colour filters that tint an icon. */
public final class ColorFilters {
    private ColorFilters() {
    }

    /** Paints the icon's shape in the colour. */
    public static ColorFilter create(int color) {
        // SRC_IN keeps the icon's alpha and replaces its colour, so transparent areas stay clear
        // and soft edges stay soft.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
