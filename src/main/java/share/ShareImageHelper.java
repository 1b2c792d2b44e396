/*
 * Prepares theme-share images on disk. It derives a card path from the MD5 of the image path,
 * draws a share card with the app name under the image, and finds an optional cover file beside
 * the image.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brirevel.kb.common.util.ExternalStrageUtil;
import com.brirevel.kb.util.DeviceInfo;

import helpers.HashUtil;
import helpers.ImageUtil;

import java.io.File;

/** The images a theme share sends: the composed share card and the cover shown in WhatsApp. */
public final class ShareImageHelper {
    private ShareImageHelper() {
    }

    /** Where the share card of the theme image at path is kept, beside its thumbnail. */
    public static String getComposePath(Context context, String path) {
        // Hashing the path gives a stable file name, so the same theme image always maps to the
        // same card path.
        return ExternalStrageUtil.getOldDir(context).toString() + File.separator + HashUtil.md5(path) + "_compose";
    }

    /**
     * Draws the image at source over a band naming the app, and saves it to target; false when
     * the image cannot be read or the card not saved.
     */
    public static boolean composeImage(Context context, String source, String target) {
        Bitmap image = BitmapFactory.decodeFile(source);
        if (image == null) {
            return false;
        }
        // The band is a sixth of the image height and at least 1 px; for example, a 600 px image
        // gets a 100 px band, a 700 px card and 50 px text.
        int band = Math.max(1, image.getHeight() / 6);
        Bitmap card = Bitmap.createBitmap(image.getWidth(), image.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(band / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 65% of the way into the band; in that example it falls at y 665.
        canvas.drawText(DeviceInfo.getAppName(), card.getWidth() / 2f, image.getHeight() + band * 0.65f, paint);
        boolean saved = ImageUtil.saveBitmap(card, target);
        // Both bitmaps are recycled after saving, whether or not the save worked.
        image.recycle();
        card.recycle();
        return saved;
    }

    /** The theme's cover ("cover.png" beside the image at path), or null when it has none. */
    public static String getShareImage(Context context, String path) {
        File cover = new File(new File(path).getParentFile(), "cover.png");
        return cover.exists() ? cover.getPath() : null;
    }
}
