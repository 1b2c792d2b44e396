/*
 * Holds the paints, path and gradient stops used to draw a shadow whose colors fade through three
 * alpha levels.
 */
package app.ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import utils.ColorBlendUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShadowPaints {
    /**
     * Static, so every instance shares these color arrays; they start filled with zeros.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = new float[]{0.0f, 0.5f, 1.0f};
    public static final int[] fourStopColors = new int[4];
    public static final float[] fourStopPositions = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    @NonNull
    public final Paint cornerShadowPaint;
    @NonNull
    public final Paint edgeShadowPaint;
    @NonNull
    public final Paint shadowPaint;
    /**
     * Alphas 68, 20 and 0 applied to one base color give the start, middle and end of the fade.
     */
    public int startAlpha = ColorBlendUtils.withAlpha(-16777216, 68);
    public int midAlpha = ColorBlendUtils.withAlpha(-16777216, 20);
    public int endAlpha = ColorBlendUtils.withAlpha(-16777216, 0);

    public ShadowPaints() {
        Paint paint = new Paint();
        this.shadowPaint = paint;
        paint.setColor(this.startAlpha);
        this.clearPaint.setColor(0);
        paint = new Paint(4);
        this.cornerShadowPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // Copied after the fill style is set, so the edge paint starts with the corner paint's
        // flags and style.
        this.edgeShadowPaint = new Paint(this.cornerShadowPaint);
    }
}
