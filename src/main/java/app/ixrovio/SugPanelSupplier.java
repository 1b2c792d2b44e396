/*
 * Function0 that returns the suggestion panel view found by id under the owning IxroVioSugView's
 * rootView, or null while no root is attached.
 */
package app.ixrovio;

import android.view.View;

import com.minovik.R;

/**
 * Lazy supplier for {@code R.id.sug_panel} in the attached root view.
 */
public final class SugPanelSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IxroVioSugView sugView;

    public SugPanelSupplier(IxroVioSugView sugView) {
        super(0);
        this.sugView = sugView;
    }

    @Override
    public final Object invoke() {
        // Reading rootView here rather than in the constructor picks up a root set later.
        View rootView = this.sugView.rootView;
        return rootView != null ? rootView.findViewById(R.id.sug_panel) : null;
    }
}
