package app.gardatec.ui;

import adapter.HotWordAdapter;

public final class SearchSugProvider extends hr.n_2 implements gr.a_2 {
    public final HotWordHolder holder;

    public SearchSugProvider(HotWordHolder hotWordHolder) {
        super(0);
        this.holder = hotWordHolder;
    }

    /**
     * Creates a new HotWordAdapter with the holder's context on each call.
     */
    @Override
    public final Object y() {
        return new HotWordAdapter(this.holder.context);
    }
}
