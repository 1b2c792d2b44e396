package app.gardatec.ui;

import app.click.SugAdapter;

public final class HotWordInfoProvider extends hr.n_2 implements gr.a_2 {
    public final HalfSugPanel panel;

    public HotWordInfoProvider(HalfSugPanel halfSugPanel) {
        super(0);
        this.panel = halfSugPanel;
    }

    /**
     * Creates a new SugAdapter with the panel's context on each call.
     */
    @Override
    public final Object y() {
        return new SugAdapter(this.panel.context);
    }
}
