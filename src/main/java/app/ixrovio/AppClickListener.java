/*
 * Click handler bound to one adapter and one app entry. On click it checks that both are non-null,
 * then passes the entry to the adapter's itemClickListener function, and does nothing if that
 * listener is unset.
 */
package app.ixrovio;

import android.util.Base64;
import android.view.View;

import app.ixrovio.AppSearchCache.AppEntry;

public final class AppClickListener implements View.OnClickListener {

    public final IxroVioAdapter adapter;
    public final AppEntry appInfo;

    public AppClickListener(IxroVioAdapter ixroVioAdapter, AppEntry appInfo) {
        this.adapter = ixroVioAdapter;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        String key = new String(Base64.decode("dGhpcyQw\n", 0));
        IxroVioAdapter ixroVioAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixroVioAdapter, key);
        key = new String(Base64.decode("JGFwcEluZm8=\n", 0));
        AppEntry appInfo = this.appInfo;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appInfo, key);
        // The listener is read at click time, not when this object is built, so a listener set
        // after binding still gets the click.
        kotlin.jvm.functions.Function1 clickListener = ixroVioAdapter.itemClickListener;
        if (clickListener != null) {
            clickListener.invoke(appInfo);
        }
    }
}
