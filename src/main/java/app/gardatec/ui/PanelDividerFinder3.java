/*
 * Function0 that looks up the panel divider inside a HalfSugPanel's containerView, returning null
 * when the container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class PanelDividerFinder3 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HalfSugPanel panel;

    public PanelDividerFinder3(HalfSugPanel halfSugPanel) {
        super(0);
        this.panel = halfSugPanel;
    }

    @Override
    public final Object invoke() {
        View view = this.panel.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return view.findViewById(R.id.panel_divider);
        }
        return null;
    }
}
