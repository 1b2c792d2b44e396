/*
 * Decodes a skin's background picture from bytes into a drawable that fills the area from a given
 * corner to the screen's bottom-right. create sizes it by the display metrics. Setting the bounds
 * triggers onBoundsChange, which works out the centre-cropped source rectangle that draw then
 * scales into the bounds. createForSkin adds a failure callback. release takes the drawable out of
 * its DrawableRemover and recycles the bitmap, after which draw paints nothing.
 */
package drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import theme.SkinDrawableCallback;

/**
 * The skin's keyboard background picture, drawn by the input view's preview placer view over the
 * keyboard area: from (left, top) to the bottom-right of the screen, the picture scaled to cover
 * it and cropped at the centre.
 */
public final class BackgroundDrawable extends Drawable {
    /** The view drawing this; release takes it out there. */
    public DrawableRemover owner;
    /**
     * Set to null by release; draw checks for null and for a recycled bitmap before using it.
     */
    private Bitmap bitmap;
    /**
     * Bitmap filtering smooths the picture when it is scaled into the bounds.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * The picture region worked out by onBoundsChange and read by draw; it is all zero until the
     * first non-empty bounds arrive.
     */
    private final Rect src = new Rect();

    private BackgroundDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The picture in data placed at (left, top); null when data is missing or not a picture. */
    public static BackgroundDrawable create(Context context, byte[] data, int left, int top) {
        if (data == null) {
            return null;
        }
        // decodeByteArray returns null for bytes it cannot decode, which makes create return null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        BackgroundDrawable drawable = new BackgroundDrawable(bitmap);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The right and bottom edges are the screen size, so the width is widthPixels minus left.
        drawable.setBounds(left, top, metrics.widthPixels, metrics.heightPixels);
        return drawable;
    }

    /** As create, for a file skin; the callback is told when its picture cannot be read. */
    public static BackgroundDrawable createForSkin(Context context, String skinId, SkinDrawableCallback callback, byte[] data, int left, int top) {
        BackgroundDrawable drawable = create(context, data, left, top);
        if (drawable == null && callback != null) {
            callback.onLoadFailed();
        }
        return drawable;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bitmap == null || bounds.isEmpty()) {
            return;
        }
        // Centre crop: the part of the picture with the bounds' aspect ratio.
        float scale = Math.max((float) bounds.width() / bitmap.getWidth(), (float) bounds.height() / bitmap.getHeight());
        int w = (int) (bounds.width() / scale);
        int h = (int) (bounds.height() / scale);
        int x = (bitmap.getWidth() - w) / 2;
        int y = (bitmap.getHeight() - h) / 2;
        src.set(x, y, x + w, y + h);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, src, getBounds(), paint);
        }
    }

    /** Takes the drawable out of its owner and frees the picture. */
    public void release() {
        if (owner != null) {
            owner.removeDrawable(this);
            owner = null;
        }
        // The callback is cleared so that later invalidateSelf calls no longer reach a view.
        setCallback(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
