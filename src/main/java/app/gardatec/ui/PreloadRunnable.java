/*
 * Runs one of two tasks picked by an integer kind. Kind 0 reports the items a RecyclerView
 * currently shows; any other kind prefetches a PreloadItem's image through Fresco's pipeline. The
 * target is cast according to kind, so a mismatched pair throws ClassCastException.
 */
package app.gardatec.ui;

import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.AppContext;
import preload.PreloadItem;
import reporting.SugReporter;

public final class PreloadRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PreloadRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 reports; kinds 1, 5 or -1 all take the preload branch.
        switch (this.kind) {
            case 0:
                RecyclerView recyclerView = (RecyclerView) this.target;
                // Throws if the RecyclerView is null; the decoded string only names the parameter.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, new String(Base64.decode("JGl0\n", 0)));
                SugReporter.INSTANCE.getClass();
                // Reports whatever is visible at the moment run executes.
                SugReporter.reportVisibleItems(recyclerView);
                return;
            default:
                PreloadItem preloadItem = (PreloadItem) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preloadItem, "$this_preload");
                // The application context is passed as the caller context of the prefetch request.
                AppContext appContext = AppContext.get();
                // The image is fetched at its own size into the app's image cache, for no view.
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToDiskCache(
                        com.facebook.imagepipeline.request.ImageRequest.fromUri(preloadItem.imageUrl), appContext);
                return;
        }
    }
}
