/*
 * On every focus change of the comment input, whether gaining or losing focus, schedules a scroll
 * of the dialog's ScrollView to its bottom 500 ms later. The runnable goes on a new Handler bound
 * to the calling thread's looper.
 */
package app.skin.dialog;

import android.os.Handler;
import android.view.View;

public final class CommentFocusScrollListener implements View.OnFocusChangeListener {
    public final CommentDialog dialog;

    public CommentFocusScrollListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dialog.scrollView.fullScroll(View.FOCUS_DOWN);
            }
        };
        long j = 500L;
        handler.postDelayed(runnable, j);
    }
}
