package imagerequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import imagetarget.ImageTarget;

/**
 * A request for one image by URL (the model): decoded off the main thread, sized and transformed
 * as asked, and handed to its target on the main thread. The placeholder shows meanwhile.
 */
public class ImageRequest<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String model;
    public final Object options;
    public int priority;
    public Drawable placeholder;
    public int width = Integer.MIN_VALUE;
    public int height = Integer.MIN_VALUE;
    public boolean fitCenter;
    public z4.d_2 transformation;

    public ImageRequest(Context context, String model, Object options) {
        this.context = context;
        this.model = model;
        this.options = options;
    }

    public void intoTarget(ImageTarget target) {
        if (placeholder != null) {
            target.onLoaded(placeholder);
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = decode();
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                MAIN.post(() -> target.onLoaded(drawable));
            }
        });
    }

    /** Applies the transformation to the decoded image. */
    public void transform(z4.d_2 transformation) {
        this.transformation = transformation;
    }

    public void into(View view) {
        intoTarget(new ImageTarget(view));
    }

    /** Downloads and decodes the image, then sizes and transforms it; null on failure. */
    public Bitmap decode() {
        if (model == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int outWidth = width > 0 ? width : bitmap.getWidth();
        int outHeight = height > 0 ? height : bitmap.getHeight();
        if (fitCenter && (outWidth != bitmap.getWidth() || outHeight != bitmap.getHeight())) {
            float ratio = Math.min(outWidth / (float) bitmap.getWidth(), outHeight / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        if (transformation != null) {
            bitmap = transformation.b(outWidth, outHeight, bitmap, new s4.b_2());
        }
        return bitmap;
    }
}
