/*
 * Function0 that, when invoked, finds the top bar RecyclerView by id in the owning
 * IxroVioSugView's rootView and yields null if that root is not yet set.
 */
package app.ixrovio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;

/**
 * Lazy supplier for {@code R.id.top_bar_rv} in the attached root view.
 */
public final class TopBarRecyclerSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IxroVioSugView sugView;

    public TopBarRecyclerSupplier(IxroVioSugView sugView) {
        super(0);
        this.sugView = sugView;
    }

    @Override
    public final Object invoke() {
        View rootView = this.sugView.rootView;
        // Null passes the cast unchanged; a non-RecyclerView under this id would throw
        // ClassCastException.
        return rootView != null ? (RecyclerView) rootView.findViewById(R.id.top_bar_rv) : null;
    }
}
