/*
 * Sets the spot shadow color that a view's outline casts.
 */
package app.ixrovio;

import android.view.View;

public final class SpotShadowUtils {
    public static void setSpotShadowColor(int n, View view) {
        view.setOutlineSpotShadowColor(n);
    }
}
