package app.gardatec.ui;

import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.AppContext;
import preload.PreloadItem;
import reporting.SugReporter;

/**
 * kind 0 reports the visible items of a RecyclerView. Any other kind preloads the image of a
 * PreloadItem. target must match the type that kind expects.
 */
public final class PreloadRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PreloadRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RecyclerView recyclerView = (RecyclerView) this.target;
                hr.m_2.f(recyclerView, new String(Base64.decode("JGl0\n", 0)));
                SugReporter.INSTANCE.getClass();
                SugReporter.reportVisibleItems(recyclerView);
                return;
            default:
                PreloadItem preloadItem = (PreloadItem) this.target;
                hr.m_2.f(preloadItem, "$this_preload");
                AppContext appContext = AppContext.get();
                // The request is built from the application context, not from a view. q(true) is
                // applied before g(...) is called.
                k4.d_2<String> request = g5.i_2.o.a(appContext).j(preloadItem.imageUrl);
                request.q(true);
                request.g(new l5.g_2<>(Integer.MIN_VALUE, Integer.MIN_VALUE));
                return;
        }
    }
}
