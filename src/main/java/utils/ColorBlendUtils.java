/*
 * Mixes ARGB colours linearly per channel and replaces alpha bytes. The two-colour blend reuses
 * the ratio blend, with the top colour's alpha as the ratio.
 */
package utils;

import android.graphics.Color;

/**
 * Colour mixing for the one-handed panel.
 */
public final class ColorBlendUtils {
    private ColorBlendUtils() {
    }

    /** Mixes ratio of to into from, channel by channel (0 gives from, 1 gives to). */
    public static int blend(float ratio, int from, int to) {
        float keep = 1f - ratio;
        // Each channel is truncated, not rounded: ratio 0.25 from black to white gives 255 × 0.25
        // = 63.75 for red, so 63.
        return Color.argb(
                (int) (Color.alpha(from) * keep + Color.alpha(to) * ratio),
                (int) (Color.red(from) * keep + Color.red(to) * ratio),
                (int) (Color.green(from) * keep + Color.green(to) * ratio),
                (int) (Color.blue(from) * keep + Color.blue(to) * ratio));
    }

    /** top drawn over bottom: top's alpha says how much of it covers bottom; the result is opaque as bottom is. */
    public static int blend(int top, int bottom) {
        // The top colour is made opaque before mixing so that its alpha counts only once, as the
        // ratio. A top with alpha 128 covers bottom by 128/255, about half.
        return blend(Color.alpha(top) / 255f, bottom, top | 0xFF000000);
    }

    /** The colour with its alpha replaced (0..255). */
    public static int withAlpha(int color, int alpha) {
        // For example, 0xFF112233 with alpha 0x80 gives 0x80112233.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
