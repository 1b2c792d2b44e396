/*
 * Wraps a GenerateCallback so that each outcome is posted to the main looper. The cancel flag is
 * checked when the outcome is delivered, not when it was posted.
 */
package repository;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a generation's outcome from the worker thread to the callback on the main thread; once
 * cancelled it hands on nothing.
 */
public final class GenerateCallbackProxy implements AiStickerRepository.GenerateCallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final AiStickerRepository.GenerateCallback callback;
    /**
     * volatile because cancel and the posted checks may run on different threads.
     */
    private volatile boolean cancelled;

    public GenerateCallbackProxy(AiStickerRepository.GenerateCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onImageReady(String imageUrl) {
        MAIN.post(() -> {
            // The flag is read when the post runs, so a cancel that comes after the post but
            // before it runs still drops the outcome.
            if (!cancelled) {
                callback.onImageReady(imageUrl);
            }
        });
    }

    @Override
    public void onError(String message) {
        MAIN.post(() -> {
            if (!cancelled) {
                callback.onError(message);
            }
        });
    }

    @Override
    public void showLoading() {
        MAIN.post(() -> {
            if (!cancelled) {
                callback.showLoading();
            }
        });
    }
}
