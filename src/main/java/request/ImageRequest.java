package request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One image to load from a URL. The download and decoding run off the main thread; the bitmap is
 * set on the target view on the main thread. scaleMode 1 crops the image to fill the view.
 */
public final class ImageRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String url;
    public int scaleMode;

    public ImageRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void into(final ImageView target) {
        if (scaleMode == 1) {
            target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        worker.WorkerThread.post(() -> {
            Bitmap bitmap = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    try (InputStream in = body.byteStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (Exception ignored) {
                // A failed load leaves the view as it is.
            }
            final Bitmap result = bitmap;
            if (result != null) {
                MAIN.post(() -> target.setImageBitmap(result));
            }
        });
    }
}
