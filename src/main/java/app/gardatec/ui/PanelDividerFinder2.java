/*
 * Function0 that looks up the panel divider inside a HotWordHolder's containerView, returning null
 * when the container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class PanelDividerFinder2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HotWordHolder holder;

    public PanelDividerFinder2(HotWordHolder hotWordHolder) {
        super(0);
        this.holder = hotWordHolder;
    }

    @Override
    public final Object invoke() {
        View view = this.holder.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return view.findViewById(R.id.panel_divider);
        }
        return null;
    }
}
