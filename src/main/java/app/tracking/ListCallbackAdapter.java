/*
 * Adapts a callback to the PanelHideRunnable interface that VisibleRangeAction calls. Each list of
 * newly visible positions passed to onItemsChanged goes straight to the callback, invoked as a
 * one-argument Kotlin function.
 */
package app.tracking;

import android.util.Base64;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ListCallbackAdapter implements PanelHideRunnable {
    public final kotlin.jvm.functions.Function1<List<Integer>, kotlin.Unit> consumer;

    public ListCallbackAdapter(VisibleItemsCallback callback) {
        // The callback must also be a kotlin.jvm.functions.Function1, or this cast throws ClassCastException during
        // construction
        this.consumer = (kotlin.jvm.functions.Function1<List<Integer>, kotlin.Unit>) (kotlin.jvm.functions.Function1) callback;
    }

    @Override
    public final void onItemsChanged(@NotNull List<Integer> list) {
        new String(Base64.decode("bm9SZXBlYXRJdGVtcw==\n", 0));
        // The same list instance is handed on.
        this.consumer.invoke(list);
    }
}
