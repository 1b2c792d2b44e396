/*
 * A GradientDrawable filled with one colour; setRadius passes the radius through to
 * setCornerRadius.
 */
package drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/** A plain colour fill with rounded corners. */
public class SolidColorDrawable extends GradientDrawable {
    public SolidColorDrawable(Context context, int color) {
        setColor(color);
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        setCornerRadius(radius);
    }
}
