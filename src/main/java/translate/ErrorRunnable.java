/*
 * Wraps an error code for a translation callback as a Runnable, so it can be posted and run later.
 */
package translate;

/** Delivers an error code to a translation callback on the main thread, if it still waits. */
public final class ErrorRunnable implements Runnable {
    public final TranslateState.TranslateCallback callback;
    public final int error;

    public ErrorRunnable(TranslateState.TranslateCallback callback, int error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // An inactive callback receives nothing, so an abandoned request reports no error.
        if (callback.active) {
            callback.onError(error);
        }
    }
}
