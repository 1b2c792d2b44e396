/*
 * Finds the open_btn view inside the owner's inflated root. The lazy openButton field calls it
 * only once, so a call made before setupView keeps null.
 */
package app.ixrovio;

import android.view.View;

import com.minovik.R;

public final class OpenButtonProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IxroVioSugView owner;

    public OpenButtonProvider(IxroVioSugView owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        View v = owner.rootView;
        return v != null ? v.findViewById(R.id.open_btn) : null;
    }
}
