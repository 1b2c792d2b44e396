/*
 * Wraps ContextCompat.getDrawable and turns any runtime exception, such as the one for a missing
 * resource id, into null.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resource lookups that answer null instead of throwing for a missing resource. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        try {
            return ContextCompat.getDrawable(context, resId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
