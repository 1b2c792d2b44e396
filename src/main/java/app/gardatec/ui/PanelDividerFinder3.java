package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class PanelDividerFinder3 extends hr.n_2 implements gr.a_2 {
    public final HalfSugPanel panel;

    public PanelDividerFinder3(HalfSugPanel halfSugPanel) {
        super(0);
        this.panel = halfSugPanel;
    }

    /**
     * Returns the panel_divider view, or null when the panel's containerView is null.
     */
    @Override
    public final Object y() {
        View view = this.panel.containerView;
        if (view != null) {
            return view.findViewById(R.id.panel_divider);
        }
        return null;
    }
}
