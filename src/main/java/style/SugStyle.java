/*
 * Reads each suggestion-panel colour from the app's colour resources through the held context on
 * every call, and loads the app's own launcher icon through the package manager. withAlpha
 * rebuilds any colour with a new alpha and keeps its red, green and blue.
 */
package style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.brirevel.kb.R;

/** Colours of the suggestion panels, and the icon their header shows (the app's own). */
public final class SugStyle {
    public final Context context;

    public SugStyle(Context context) {
        this.context = context;
    }

    /** The look read from the session's style source. */
    public SugStyle(styling.StyleSource source) {
        // Only the source's context is kept, so both constructors give the same look.
        this(source.context);
    }

    public int getBackgroundColor() {
        // ContextCompat resolves the colour through the held context, so the colour follows that
        // context's configuration, such as night mode.
        return ContextCompat.getColor(context, R.color.color_gp_half_sug_bg);
    }

    public int getTextColor() {
        return ContextCompat.getColor(context, R.color.color_gp_half_sug_text);
    }

    public int getIconColor() {
        return ContextCompat.getColor(context, R.color.color_gp_half_sug_icon);
    }

    public int getDividerColor() {
        return ContextCompat.getColor(context, R.color.color_gp_half_sug_divider);
    }

    public Drawable getIconDrawable() {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /** The colour with its alpha set to the fraction (0 to 1) of full. */
    public static int withAlpha(float alpha, int color) {
        // Example: alpha 0.5 gives round(127.5) = 128 as the alpha byte. The caller keeps alpha
        // within 0 to 1.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
