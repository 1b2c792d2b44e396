package app.gardatec.ui;

import app.click.SugAdapter;

public final class RecommendInfoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RecommendPanel panel;

    public RecommendInfoProvider(RecommendPanel recommendPanel) {
        super(0);
        this.panel = recommendPanel;
    }

    /**
     * Creates a new SugAdapter (the recommend list) with the panel's context on each call.
     */
    @Override
    public final Object invoke() {
        return new SugAdapter(this.panel.context);
    }
}
