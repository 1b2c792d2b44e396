/*
 * Turns a toolbar icon bitmap into one sized to the width and height given at construction. Fully
 * grey icons are drawn through a TintedDrawable, using the theme's candidate icon colour, into a
 * new ARGB_8888 bitmap of that size. Other icons are scaled with a matrix. Both b and getId read
 * the current theme and load it when unset, and getId's result varies with that theme.
 */
package app.keyboard.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import drawable.TintedDrawable;
import app.errorlog.ExceptionReporter;
import app.tasks.AppContext;
import theme.ConfigItem;
import theme.ThemeManager;

public final class ResizeIconTransform extends z4.d_2 {
    public final int width;
    public final int height;

    public ResizeIconTransform(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    @Override
    public final Bitmap b(int outWidth, int outHeight, Bitmap bitmap, s4.b_2 bitmapPool) {
        ConfigItem config = ThemeManager.getInstance().currentTheme;
        if (config == null) {
            config = ThemeManager.getInstance().loadConfig(AppContext.getContext());
        }
        Bitmap inputBitmap = bitmap;
        // Only grey icons are tinted with the theme's icon colour; coloured ones are just scaled
        if (inputBitmap != null && isGrayscale(inputBitmap) && config != null) {
            ColorStateList colorState = config.getColorStateList("candidate", "icon_color");
            if (colorState != null) {
                try {
                    TintedDrawable tintedDrawable = new TintedDrawable(new BitmapDrawable(inputBitmap), colorState);
                    tintedDrawable.applyTint = false;
                    Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap1);
                    tintedDrawable.setBounds(0, 0, width, height);
                    tintedDrawable.draw(canvas);
                    return bitmap1;
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/inputview/candidate/CandidateMenuView$2", "transform", e);
                    e.printStackTrace();
                }
            }
            // This is reached when the theme has no icon colour or tinting threw. The grey bitmap
            // is then returned at its own size, unscaled.
            return inputBitmap;
        }
        // A null bitmap skips the grey branch and lands here. The exception from reading its size
        // is reported and null is returned.
        try {
            // Example: a 96x64 source with width 48 and height 48 gives scales 0.5 and 0.75, and a
            // 48x48 result.
            float widthScale = (float) width / (float) inputBitmap.getWidth();
            float heightScale = (float) height / (float) inputBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);
            return Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/inputview/candidate/CandidateMenuView$2", "transform", e);
            e.printStackTrace();
            return inputBitmap;
        }
    }

    /**
     * Returns true only when every pixel has equal red, green and blue; alpha is ignored. A pixel
     * of (120, 120, 121) differs by 1 and ends the scan with false. For a grey icon, every pixel
     * is read.
     */
    private static boolean isGrayscale(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                if (Math.max(Math.max(Math.abs(red - green), Math.abs(red - blue)), Math.abs(blue - green)) > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final String getId() {
        ConfigItem config = ThemeManager.getInstance().currentTheme;
        if (config == null) {
            config = ThemeManager.getInstance().loadConfig(AppContext.getContext());
        }
        if (config == null) {
            // With no theme at all, a fixed id is returned.
            return "operation";
        }
        return config.toString();
    }
}
