/*
 * Turns the theme's candidate icon colour into a "#AARRGGBB" key and parses such keys back, with 0
 * meaning no colour in both directions.
 */
package suggestionbar;

import android.graphics.Color;
import android.text.TextUtils;

import theme.ITheme;

/** The fallback colour of the suggestion strip when the theme leaves its text or icons transparent. */
public final class ThemeColorHelper {
    private ThemeColorHelper() {
    }

    /** The theme's strip icon colour as "#AARRGGBB"; null when the theme sets none. */
    public static String getColorKey(ITheme theme) {
        int color = theme != null ? theme.getColor("candidate", "icon_color") : 0;
        // A colour of 0 (transparent black) counts as unset. Example: 0xFF112233 gives
        // "#FF112233".
        return color != 0 ? String.format("#%08X", color) : null;
    }

    /** The colour a key names; 0 when it names none. */
    public static int parseColor(String colorKey) {
        if (TextUtils.isEmpty(colorKey)) {
            return 0;
        }
        try {
            // An unknown or malformed key throws here and is turned into 0.
            return Color.parseColor(colorKey);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
