/*
 * Ties a VisibilityScrollListener's work to whether its RecyclerView is attached to a window. On
 * attach it waits 500 ms and then runs ResetRangeAction, which forgets the last reported range and
 * dispatches again, so items already on screen are reported afresh. On detach it unregisters the
 * scroll listener and drops the dispatcher's queued messages with code 1.
 */
package app.tracking;

import android.util.Base64;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import app.tracking.ResetRangeAction;

/**
 * Отслеживает подключение к окну
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final VisibilityScrollListener listener;

    public AttachStateListener(VisibilityScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onViewAttachedToWindow(@NotNull View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, new String(Base64.decode("dg==\n", 0)));
        VisibilityScrollListener listener = this.listener;
        // Posting through the view defers the reset until 500 ms after this callback returns,
        // rather than running it inside the attach callback.
        listener.recyclerView.postDelayed(
                () -> new ResetRangeAction(listener).invoke(),
                500L
        );
    }

    @Override
    public final void onViewDetachedFromWindow(@NotNull View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, new String(Base64.decode("dg==\n", 0)));
        VisibilityScrollListener listener = this.listener;
        listener.recyclerView.removeOnScrollListener(listener);
        // Only messages with what value 1 are removed; messages with any other code stay queued on
        // the dispatcher.
        listener.dispatcher.removeMessages(1);
    }
}
