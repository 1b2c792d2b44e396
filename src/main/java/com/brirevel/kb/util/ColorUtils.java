/*
 * Color arithmetic on packed ARGB ints and ColorStateList builders; every method depends only on
 * its arguments.
 */
package com.brirevel.kb.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class ColorUtils {
    /**
     * Rows are matched in order and the empty row matches every state, so it stays last; any one
     * of the four earlier states gives the state color.
     */
    private static final int[][] STATES = {
            {android.R.attr.state_pressed},
            {android.R.attr.state_selected},
            {android.R.attr.state_checked},
            {android.R.attr.state_activated},
            {}
    };

    /** A list that is stateColor while pressed, selected, checked or activated, normalColor otherwise. */
    public static ColorStateList createColorStateList(int normalColor, int stateColor) {
        // The color array lines up one to one with STATES: four state colors, then the fallback.
        return new ColorStateList(STATES, new int[]{stateColor, stateColor, stateColor, stateColor, normalColor});
    }

    /** A list of one color for every state. */
    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /** The color with its alpha scaled by factor (0 to 1); 0.12 turns an opaque color 12% opaque. */
    public static int applyAlpha(float factor, int color) {
        // Only alpha is scaled and rounded: alpha 255 with factor 0.12 gives 30.6, which rounds to
        // 31, while red, green and blue pass through unchanged.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Same as {@link #applyAlpha}. */
    public static int withAlpha(float factor, int color) {
        return applyAlpha(factor, color);
    }

    /** The color moved toward black by amount (0 to 1), alpha kept: 0.12 leaves 88% of each channel. */
    public static int darken(float amount, int color) {
        float keep = 1f - amount;
        // Each color channel is scaled and rounded: red 200 with amount 0.12 keeps 0.88 and
        // becomes 176.
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }
}
