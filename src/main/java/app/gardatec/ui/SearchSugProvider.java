/*
 * Creates a new HotWordAdapter from the HotWordHolder's context on every call, so a caller that
 * wants one shared adapter must keep the result.
 */
package app.gardatec.ui;

import adapter.HotWordAdapter;

public final class SearchSugProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HotWordHolder holder;

    public SearchSugProvider(HotWordHolder hotWordHolder) {
        super(0);
        this.holder = hotWordHolder;
    }

    @Override
    public final Object invoke() {
        return new HotWordAdapter(this.holder.context);
    }
}
