/*
 * Sets the ambient shadow color that a view's outline casts.
 */
package app.ixrovio;

import android.view.View;

public final class AmbientShadowUtils {
    public static void setAmbientShadowColor(int n, View view) {
        view.setOutlineAmbientShadowColor(n);
    }
}
