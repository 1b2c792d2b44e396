/*
 * Function0 that, on each invoke, looks up the search bar layout by id inside the owning
 * IxroVioSugView's rootView, returning null while that root is unset.
 */
package app.ixrovio;

import android.view.View;

import com.minovik.R;

/**
 * Lazy supplier for {@code R.id.search_bar_layout} in the attached root view.
 */
public final class SearchBarLayoutSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IxroVioSugView sugView;

    public SearchBarLayoutSupplier(IxroVioSugView sugView) {
        // Arity 0 for the Kotlin Lambda base, matching Function0's no-argument invoke.
        super(0);
        this.sugView = sugView;
    }

    @Override
    public final Object invoke() {
        View rootView = this.sugView.rootView;
        // rootView is read at call time, so a root attached after construction is seen.
        return rootView != null ? rootView.findViewById(R.id.search_bar_layout) : null;
    }
}
