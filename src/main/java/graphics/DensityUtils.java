package graphics;

import android.content.Context;

/**
 * dp to px as a float, for values drawn rather than laid out (corner radii, elevation). The int
 * forms are in display.DensityUtils.
 */
public final class DensityUtils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
