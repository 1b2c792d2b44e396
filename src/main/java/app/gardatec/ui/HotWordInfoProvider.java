/*
 * Creates a new SugAdapter from the HalfSugPanel's context on every call, so a caller that wants
 * one shared adapter must keep the result.
 */
package app.gardatec.ui;

import app.click.SugAdapter;

public final class HotWordInfoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HalfSugPanel panel;

    public HotWordInfoProvider(HalfSugPanel halfSugPanel) {
        super(0);
        this.panel = halfSugPanel;
    }

    @Override
    public final Object invoke() {
        return new SugAdapter(this.panel.context);
    }
}
