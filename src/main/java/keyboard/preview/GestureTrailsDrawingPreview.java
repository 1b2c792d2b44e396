/*
 * Renders gesture trails into an offscreen bitmap and copies only the changed region onto the
 * view. run() does the drawing: it clears the area dirtied last pass, lets each GestureTrail draw
 * under the trails lock and unions their bounds into dirtyRect. It then clamps that area to
 * clipBounds when clipPending is set, reposts itself while any trail still reports drawing, and
 * invalidates the view. draw() then copies that area from the bitmap. setGeometry must run before
 * draw, because width, height and offsetY decide the bitmap size.
 */
package keyboard.preview;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import app.errorlog.ExceptionReporter;
import com.brirevel.kb.util.MainThreadUtil;

public final class GestureTrailsDrawingPreview extends AbstractPreview
        implements Runnable {

    /**
     * Used both to stroke trails into the bitmap and to copy the bitmap to the view, so its color
     * filter recolors both to the trail color.
     */
    public final Paint paint;
    public final PreviewStyle style;
    public final SparseArray<GestureTrail> trails = new SparseArray<>();
    public final Rect clipBounds = new Rect();
    public Bitmap trailBitmap;
    public final Canvas trailCanvas = new Canvas();
    public final Rect destRect = new Rect();
    public final Rect dirtyRect = new Rect();
    public final Rect tempRect = new Rect();
    /**
     * Static, so it holds the alpha of whichever instance last called setTrailColor; it is -1
     * until the first instance is constructed.
     */
    public static int trailAlpha = -1;
    public final PorterDuffXfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    public final PorterDuffXfermode overXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    public int width;
    public int height;
    public int offsetY;
    /**
     * When true, run() clamps dirtyRect to clipBounds; setGeometry resets it to false.
     */
    public boolean clipPending;

    public GestureTrailsDrawingPreview(TypedArray mainKeyboardViewAttr) {
        style = new PreviewStyle(mainKeyboardViewAttr);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint = paint;
        setTrailColor(style.trailColor);
    }

    @Override
    public void clear() {
        // The canvas is detached before the bitmap is recycled so it never refers to a recycled
        // bitmap, and the matrix is reset so draw() applies the offsetY translation exactly once
        // to a fresh bitmap.
        trailCanvas.setBitmap(null);
        trailCanvas.setMatrix(null);
        if (trailBitmap != null) {
            trailBitmap.recycle();
            trailBitmap = null;
        }
    }

    @Override
    public void setGeometry(int previewWidth, int previewHeight, int minWidth, int[] padding, int alignX) {
        super.setGeometry(previewWidth, previewHeight, minWidth, padding, alignX);

        clipPending = false;
        // The bitmap is a quarter taller than the view; drawing is shifted down by that offset.
        offsetY = (int) (previewHeight * 0.25f);
        width = previewWidth;
        // For example, previewHeight 800 gives offsetY 200 and a bitmap 1000 pixels tall.
        height = previewHeight + offsetY;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isVisible()) {
            return;
        }
        // The bitmap is rebuilt whenever its size no longer matches the current geometry, such as
        // after setGeometry with a new height.
        if (trailBitmap == null || trailBitmap.getWidth() != width ||
                trailBitmap.getHeight() != height) {
            clear();
            trailBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            trailCanvas.setBitmap(trailBitmap);
            // Trails are drawn in view coordinates but land offsetY pixels lower in the bitmap, so
            // points up to offsetY above the view's top edge still fit.
            trailCanvas.translate(0, offsetY);
        }

        final Rect dirtyRect = this.dirtyRect;
        if (!dirtyRect.isEmpty()) {
            final Rect destRect = this.destRect;
            // The source is the dirty area shifted into bitmap space, and it is drawn back at the
            // unshifted dirtyRect; with offsetY 200, view rows 0..50 are read from bitmap rows
            // 200..250.
            destRect.set(dirtyRect);
            destRect.offset(0, offsetY);
            final Paint paint = this.paint;
            paint.setXfermode(overXfermode);
            canvas.drawBitmap(trailBitmap, destRect, dirtyRect, paint);
        }
    }

    public void setTrailColor(int color) {
        // The matrix discards the source color and outputs the trail color's red, green and blue
        // as constant offsets, while it passes the source alpha through; 0xFF3366CC gives RGB 51,
        // 102, 204 at each stroke pixel's own alpha.
        final ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                0, 0, 0, 0, (color >> 16) & 0xff,
                0, 0, 0, 0, (color >> 8) & 0xff,
                0, 0, 0, 0, (color) & 0xff,
                0, 0, 0, 1, 0,
        });
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        trailAlpha = Color.alpha(color);
    }

    @Override
    public void run() {
        final Canvas canvas = trailCanvas;
        final Paint paint = this.paint;
        final Rect dirtyRect = this.dirtyRect;
        // With SRC, trail strokes replace bitmap pixels instead of blending over them.
        paint.setXfermode(srcXfermode);
        // Only the area drawn last pass is wiped; the clip is in view coordinates and the canvas
        // translation maps it into the bitmap.
        if (!dirtyRect.isEmpty()) {
            canvas.save();
            canvas.clipRect(dirtyRect);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.restore();
        }
        // dirtyRect starts empty again and grows only from the bounds each trail reports in
        // tempRect.
        dirtyRect.setEmpty();

        final boolean invalidateAll;
        final SparseArray<GestureTrail> trails = this.trails;
        // The trails map is read under its own monitor.
        synchronized (trails) {
            try {
                final int trailCount = trails.size();
                boolean hasDrawingLocations = false;
                for (int index = 0; index < trailCount; index++) {
                    final GestureTrail trail = trails.valueAt(index);
                    hasDrawingLocations |= trail.drawGestureTrail(canvas, paint, tempRect, style);
                    dirtyRect.union(tempRect);
                }
                invalidateAll = hasDrawingLocations;
            } catch (Throwable e) {
                ExceptionReporter.report("com/android/inputmethod/keyboard/internal/GestureTrailsDrawingPreview",
                        "drawGestureTrails", e);
                throw e;
            }
        }
        // Each edge is clamped separately, which keeps the dirty area inside clipBounds.
        if (clipPending) {
            if (dirtyRect.left < clipBounds.left)
                dirtyRect.left = clipBounds.left;
            if (dirtyRect.right > clipBounds.right)
                dirtyRect.right = clipBounds.right;
            if (dirtyRect.top < clipBounds.top)
                dirtyRect.top = clipBounds.top;
            if (dirtyRect.bottom > clipBounds.bottom)
                dirtyRect.bottom = clipBounds.bottom;
        }
        if (invalidateAll) {
            // Schedule the next frame while any trail is still drawn.
            MainThreadUtil.removeCallbacks(this);
            MainThreadUtil.postDelayed(this, style.updateInterval);
        }

        // The view is invalidated on every pass, including the one after the trails stop drawing.
        final View drawingView = this.drawingView;
        if (drawingView != null) {
            drawingView.invalidate();
        }
    }
}
