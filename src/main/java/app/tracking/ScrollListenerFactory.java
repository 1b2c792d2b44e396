/*
 * Builds a VisibleItemScrollListener for the given RecyclerView and adapts the Integer-taking
 * callback to OnItemVisibleListener. Each position the listener reports is boxed and passed to the
 * callback.
 */
package app.tracking;

import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ScrollListenerFactory {
    @NotNull
    public static final VisibleItemScrollListener createVisibleListener(@NotNull RecyclerView recyclerView, @NotNull final kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback) {
        new String(Base64.decode("PHRoaXM+\n", 0));
        new String(Base64.decode("Y2FsbGJhY2s=\n", 0));
        return new VisibleItemScrollListener(recyclerView, new OnItemVisibleListener() {
            @Override
            public final void onItemVisible(int i) {
                callback.invoke(Integer.valueOf(i));
            }
        });
    }
}
