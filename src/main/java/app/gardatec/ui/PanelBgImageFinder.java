/*
 * Function0 that returns the panel background ImageView from a HalfSugPanel's containerView, or
 * null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.ImageView;

import com.minovik.R;

public final class PanelBgImageFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HalfSugPanel panel;

    public PanelBgImageFinder(HalfSugPanel halfSugPanel) {
        super(0);
        this.panel = halfSugPanel;
    }

    @Override
    public final Object invoke() {
        View view = this.panel.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return (ImageView) view.findViewById(R.id.panel_bg_iv);
        }
        return null;
    }
}
