/*
 * Function0 that, on each invoke, finds the search icon by id under the owning IxroVioSugView's
 * rootView, or returns null when no root is attached.
 */
package app.ixrovio;

import android.view.View;
import android.widget.ImageView;

import com.minovik.R;

/**
 * Lazy supplier for {@code R.id.search_icon} in the attached root view.
 */
public final class SearchIconSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IxroVioSugView sugView;

    public SearchIconSupplier(IxroVioSugView sugView) {
        super(0);
        this.sugView = sugView;
    }

    @Override
    public final Object invoke() {
        View rootView = this.sugView.rootView;
        // A missing id gives null, which the cast passes through; a view of another type under
        // that id would throw ClassCastException.
        return rootView != null ? (ImageView) rootView.findViewById(R.id.search_icon) : null;
    }
}
