/*
 * Draws a filled capsule from the point where a slide started to the current touch point while a
 * slide is active. The color, thickness and optional shadow come from the keyboard view's styled
 * attributes at construction. downPoint, currentPoint and hasSlide are set elsewhere, and each
 * draw() rebuilds the path from them.
 */
package keyboard.preview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.brirevel.kb.keyboard.R;

public final class SlidingKeyInputPreview extends AbstractPreview {

    public final Paint paint;
    public final int[] downPoint = new int[2];
    public final int[] currentPoint = new int[2];
    public final PathHolder path = new PathHolder();

    public final float bodyRadius;
    public boolean hasSlide;

    public SlidingKeyInputPreview(TypedArray mainKeyboardViewAttr) {
        final int color = mainKeyboardViewAttr.getColor(
                R.styleable.MainKeyboardView_slidingKeyInputPreviewColor, 0);
        // The radius is a quarter of the configured width; a width of 40 gives 10.
        final float maxRadius = mainKeyboardViewAttr.getDimension(
                R.styleable.MainKeyboardView_slidingKeyInputPreviewWidth, 0) / 4;
        final int bodyRatio = mainKeyboardViewAttr.getInt(
                R.styleable.MainKeyboardView_slidingKeyInputPreviewBodyRatio, 100);
        // For example, a radius of 10 and a body ratio of 80 give a bodyRadius of 8.
        bodyRadius = maxRadius * (bodyRatio / 100.0f);

        paint = new Paint();
        final int shadowRatio = mainKeyboardViewAttr.getInt(
                R.styleable.MainKeyboardView_slidingKeyInputPreviewShadowRatio, 0);
        // The shadow uses the fill color with no offset, and its radius is a percentage of the
        // same quarter width; a ratio of 50 with radius 10 gives 5.
        if (shadowRatio > 0) {
            final float shadowRadius = maxRadius * (shadowRatio / 100.0f);
            paint.setShadowLayer(shadowRadius, 0, 0, color);
        }
        paint.setColor(color);
    }

    @Override
    public void clear() {
        // Nothing to do.
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isVisible() || !hasSlide) {
            return;
        }
        final float downX = downPoint[0];
        final float downY = downPoint[1];
        final float currentX = currentPoint[0];
        final float currentY = currentPoint[1];
        final PathHolder path = this.path;
        final Path tempPath = path.path;
        // The path is rewound on each draw; when both points coincide it stays empty, so drawPath
        // paints nothing.
        tempPath.rewind();
        final double dx = currentX - downX;
        final double dy = currentY - downY;
        final double distance = Math.hypot(dx, dy);
        if (Double.compare(0, distance) != 0) {
            final double arctan = Math.atan2(dy, dx);
            final float maxRadius = bodyRadius;
            // minRadius is zero, so a is asin(0) = 0 and the edge points sit exactly perpendicular
            // to the slide direction.
            final float minRadius = maxRadius - maxRadius;
            final double a = Math.asin((minRadius) / distance);
            final double b = Math.PI / 2;
            final double startA = -a - b;
            final double endA = a + b;
            // sin0 and sin1 hold cosines and cos0 and cos1 hold sines; used as x and y they give
            // unit offsets 90 degrees either side of the direction.
            final float sin0 = (float) Math.cos(arctan + startA);
            final float cos0 = (float) Math.sin(arctan + startA);
            final float sin1 = (float) Math.cos(arctan + endA);
            final float cos1 = (float) Math.sin(arctan + endA);
            final float sin0MaxRadius = sin0 * maxRadius;
            // For down (0,0), current (100,0) and radius 8: p0 = (0,-8), p1 = (0,8), q0 = (100,-8)
            // and q1 = (100,8).
            final float p0x = sin0MaxRadius + downX;
            final float cos0MaxRadius = cos0 * maxRadius;
            final float p0y = cos0MaxRadius + downY;
            final float sin1MaxRadius = sin1 * maxRadius;
            final float p1x = sin1MaxRadius + downX;
            final float cos1MaxRadius = cos1 * maxRadius;
            final float p1y = cos1MaxRadius + downY;
            final float q0x = sin0MaxRadius + currentX;
            final float q0y = cos0MaxRadius + currentY;
            final float q1x = sin1MaxRadius + currentX;
            final float q1y = cos1MaxRadius + currentY;
            // Because a is zero, startAngle is the direction minus 90 degrees and sweepAngle is 0.
            final float startAngle = (float) ((arctan + startA) * (180 / Math.PI));
            final float sweepAngle = (float) (a * 2 * (180 / Math.PI));
            {
                final RectF startArc = path.startArc;
                startArc.set(downX, downY, downX, downY);
                final float startArcSize = -(maxRadius);
                // A negative inset grows the point into the bounding square of a circle with
                // radius bodyRadius.
                startArc.inset(startArcSize, startArcSize);
            }

            {
                final RectF endArc = path.endArc;
                endArc.set(currentX, currentY, currentX, currentY);
                final float endArcSize = -(maxRadius);
                endArc.inset(endArcSize, endArcSize);
            }

            // Moving to the center first makes arcTo join the center to the arc start with a line,
            // so each cap closes as a half-disc wedge.
            tempPath.moveTo(downX, downY);
            // A sweep of -180 traces the half circle behind the start point; in the example it
            // runs from -90 degrees through 180 to 90.
            tempPath.arcTo(path.startArc, startAngle, sweepAngle - 180);
            tempPath.moveTo(currentX, currentY);
            // A sweep of +180 traces the half circle ahead of the current point, from -90 degrees
            // through 0 to 90.
            tempPath.arcTo(path.endArc, startAngle, sweepAngle + 180);
            // The body is a closed polygon through both centers and the four edge points, and it
            // joins the two caps.
            tempPath.moveTo(p0x, p0y);
            tempPath.lineTo(downX, downY);
            tempPath.lineTo(p1x, p1y);
            tempPath.lineTo(q1x, q1y);
            tempPath.lineTo(currentX, currentY);
            tempPath.lineTo(q0x, q0y);
            tempPath.close();

        }
        canvas.drawPath(tempPath, paint);

    }

}
