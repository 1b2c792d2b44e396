/*
 * Delivers a finished translation on the main thread: if the callback is still active, it passes
 * the result text stored in the shared TranslateState to onSuccess.
 */
package translate;

public final class TranslateSuccessRunnable implements Runnable {
    public final TranslateState.TranslateCallback callback;

    public final TranslateState state;

    public TranslateSuccessRunnable(TranslateState.TranslateCallback callback, TranslateState state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void run() {
        TranslateState.TranslateCallback callback = this.callback;
        TranslateState state = this.state;
        if (callback.active) {
            callback.onSuccess(state.resultText);
        }
    }
}
