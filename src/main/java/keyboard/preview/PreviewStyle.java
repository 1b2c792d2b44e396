/*
 * Holds the gesture trail's colour, width and fade timings as public finals set once in the
 * constructor. With these values a point stays fully drawn for 100 ms and then fades over 300 ms,
 * in frames 20 ms apart, so about 15 frames.
 */
package keyboard.preview;

import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * How gesture trails look and fade. The keyboard view's attributes declare no gesture-trail
 * values, so the fixed values below are used.
 */
public final class PreviewStyle {
    public final int trailColor;
    /** Milliseconds between two frames while a trail fades. */
    public final int updateInterval;
    /** A point starts to fade this many milliseconds after it was drawn... */
    public final int fadeoutStartDelay;
    /** ...and is gone this many milliseconds later. */
    public final int fadeoutDuration;
    public final float trailWidth;

    public PreviewStyle(TypedArray mainKeyboardViewAttr) {
        trailColor = Color.rgb(0x1A, 0x73, 0xE8);
        updateInterval = 20;
        fadeoutStartDelay = 100;
        fadeoutDuration = 300;
        trailWidth = 12f;
    }
}
