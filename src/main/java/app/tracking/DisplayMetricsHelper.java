/*
 * Caches the device's full screen size in pixels when the class loads, and converts dp to px. The
 * static block asks the window service for the default display's real size and stores its width
 * and height. Both values are final, so later rotation or display changes are not reflected.
 * dpToPx does not use the cache; it reads the display metrics of the context passed in.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.util.Random;
import java.util.TreeMap;

import com.minovik.business.AppGlobals;

/**
 * Глобальный хелпер размеров экрана и преобразования dp→px
 * кэширует ширину/высоту экрана и предоставляет функцию для dpToPx
 */
public final class DisplayMetricsHelper {
    public static final int SCREEN_WIDTH;
    public static final int SCREEN_HEIGHT;

    static {
        new String(Base64.decode("ZHA=\n", 0));
        new String(Base64.decode("cHg=\n", 0));
        new String(Base64.decode("c3A=\n", 0));
        new String(Base64.decode("aW5wdXRXaWR0aA==\n", 0));
        new String(Base64.decode("aW5wdXRIZWlnaHQ=\n", 0));
        new String(Base64.decode("a2V5Ym9hcmRIZWlnaHQ=\n", 0));
        new String(Base64.decode("Y2FuZGlkYXRlSGVpZ2h0\n", 0));

        new Random();
        Object service = AppGlobals.application.getSystemService(new String(Base64.decode("d2luZG93\n", 0)));
        Display display = ((WindowManager) service).getDefaultDisplay();
        Point size = new Point();
        // getRealSize reports the whole display, including areas taken by system bars, not just
        // the app's usable area.
        display.getRealSize(size);

        SCREEN_WIDTH = size.x;
        service = AppGlobals.application.getSystemService(new String(Base64.decode("d2luZG93\n", 0)));
        display = ((WindowManager) service).getDefaultDisplay();
        size = new Point();
        display.getRealSize(size);

        SCREEN_HEIGHT = size.y;
        TreeMap scales = new TreeMap();
        scales.put(new String(Base64.decode("TmV4dXMgNVg=\n", 0)), 2.93f);
        scales.put(new String(Base64.decode("TmV4dXMgNlA=\n", 0)), 3.87f);
        scales.put(new String(Base64.decode("QzIxMDU=\n", 0)), 1.3f);

        TreeMap extraScales = new TreeMap();
        extraScales.put(new String(Base64.decode("NDgwKjgwMA==\n", 0)), 1.3f);
        extraScales.put(new String(Base64.decode("ODAwKjQ4MA==\n", 0)), 1.3f);
    }

    /**
     * The result is rounded by adding 0.5 before truncation. With density 2.75, 10 dp gives 27.5 +
     * 0.5 = 28 px. A negative result is truncated toward zero, so -27.5 + 0.5 gives -27.
     */
    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        android.util.DisplayMetrics metrics = resources.getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by the metrics' density.
        return (int) (TypedValue.applyDimension(1, dp, metrics) + 0.5f);
    }
}
