package app.tracking;

import android.util.Base64;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ListCallbackAdapter implements PanelHideRunnable {
    public final gr.l_2<List<Integer>, sq.t_2> consumer;

    public ListCallbackAdapter(VisibleItemsCallback callback) {
        // The callback must also be a gr.l_2, or this cast throws ClassCastException during
        // construction
        this.consumer = (gr.l_2<List<Integer>, sq.t_2>) (gr.l_2) callback;
    }

    @Override
    public final void onItemsChanged(@NotNull List<Integer> list) {
        new String(Base64.decode("bm9SZXBlYXRJdGVtcw==\n", 0));
        this.consumer.k(list);
    }
}
