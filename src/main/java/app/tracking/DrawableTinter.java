/*
 * Loads a drawable resource through AppCompat and returns a wrapper tinted with a single color, or
 * null when no drawable can be loaded for the resource id.
 */
package app.tracking;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawableTinter {
    @Nullable
    public static Drawable tintDrawable(@NotNull Context ctx, int resId, int color) {
        // A null context is rejected here with an exception before any resource lookup.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, new String(Base64.decode("Y29udGV4dA==\n", 0)));

        // AppCompatResources can also inflate vector drawables on platform versions that lack
        // native vector support.
        Drawable d0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(ctx, resId);
        if (d0 == null) {
            return null;
        } else {
            // A ColorStateList built from one color applies that color in every state, pressed and
            // disabled alike.
            ColorStateList tint = ColorStateList.valueOf(color);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tint, new String(Base64.decode("dmFsdWVPZihjb2xvcik=\n", 0)));
            // The drawable is wrapped before setTintList so the tint takes effect even where
            // Drawable lacks native tint support.
            Drawable d1 = androidx.core.graphics.drawable.DrawableCompat.wrap(d0);
            androidx.core.graphics.drawable.DrawableCompat.setTintList(d1, tint);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(d1, new String(Base64.decode("d3JhcHBlZERyYXdhYmxl\n", 0)));
            return d1;
        }
    }
}
