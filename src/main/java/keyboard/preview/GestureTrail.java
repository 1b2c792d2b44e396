/*
 * Draws one pointer's trail from three parallel arrays that the pointer replaces as a whole. Each
 * segment's alpha comes from the age of its newer point. The result tells the caller whether
 * anything is still visible.
 */
package keyboard.preview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

/**
 * One pointer's gesture trail: its points with the time each was recorded (uptime ms), filled by
 * the pointer that draws the gesture. Older points fade out, as the style says.
 */
public final class GestureTrail {
    public int[] xCoordinates = new int[0];
    public int[] yCoordinates = new int[0];
    public long[] eventTimes = new long[0];

    /**
     * Draws the segments whose points have not faded yet, each with the alpha of its age, and
     * puts the area drawn into outBounds. Returns whether anything is still to be drawn.
     */
    public boolean drawGestureTrail(Canvas canvas, Paint paint, Rect outBounds, PreviewStyle style) {
        outBounds.setEmpty();
        long now = SystemClock.uptimeMillis();
        // A point older than this total is skipped entirely.
        int lifetime = style.fadeoutStartDelay + style.fadeoutDuration;
        // Uses the shortest array, so arrays of unequal length are never read past their end.
        int count = Math.min(xCoordinates.length, Math.min(yCoordinates.length, eventTimes.length));
        boolean drawn = false;
        paint.setStrokeWidth(style.trailWidth);
        // Pads the bounds by the trail width rounded up, so they cover the stroke's thickness:
        // width 2.5 pads by 3 px.
        int pad = (int) Math.ceil(style.trailWidth);
        // Starts at 1 because each segment joins point i-1 to point i, and is aged by point i's
        // time.
        for (int i = 1; i < count; i++) {
            long age = now - eventTimes[i];
            if (age >= lifetime) {
                continue;
            }
            // Example: delay 100, duration 200, age 200 gives fade 1 − 100/200 = 0.5, so alpha is
            // 127.
            float fade = age <= style.fadeoutStartDelay ? 1f
                    : 1f - (age - style.fadeoutStartDelay) / (float) style.fadeoutDuration;
            paint.setAlpha((int) (255 * fade));
            int x0 = xCoordinates[i - 1];
            int y0 = yCoordinates[i - 1];
            int x1 = xCoordinates[i];
            int y1 = yCoordinates[i];
            canvas.drawLine(x0, y0, x1, y1, paint);
            outBounds.union(Math.min(x0, x1) - pad, Math.min(y0, y1) - pad,
                    Math.max(x0, x1) + pad, Math.max(y0, y1) + pad);
            drawn = true;
        }
        // false when there are fewer than two points or every segment has passed its lifetime.
        return drawn;
    }
}
