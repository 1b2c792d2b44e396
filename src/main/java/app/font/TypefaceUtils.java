/*
 * One static helper that derives a bold typeface through Typeface.create.
 */
package app.font;

import android.graphics.Typeface;

/** Typeface helpers of the suggestion views. */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    /** The bold (weight 700) form of the typeface, keeping its style otherwise. */
    public static Typeface toBold(Typeface typeface) {
        // A null typeface fails at isItalic before create runs.
        return Typeface.create(typeface, 700, typeface.isItalic());
    }
}
