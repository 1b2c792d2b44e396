/*
 * Finds the ghost_text_tv view inside the owner's inflated root. The lazy ghostText field calls it
 * only once, so a call made before rootView is set returns null and that null is kept.
 */
package app.ixrovio;

import android.view.View;
import android.widget.TextView;

import com.minovik.R;

public final class GhostTextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IxroVioSugView owner;

    public GhostTextProvider(IxroVioSugView owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        View rootView = owner.rootView;
        return rootView != null ? (TextView) rootView.findViewById(R.id.ghost_text_tv) : null;
    }
}
