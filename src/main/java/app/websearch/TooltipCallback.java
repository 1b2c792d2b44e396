package app.websearch;

import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

import gr.l_2;

import org.jetbrains.annotations.Nullable;

import sq.t_2;

import suggestion.TooltipListener;

public final class TooltipCallback implements TooltipListener {
    public final l_2<TopAppsTooltipsBean, t_2> callback;

    public TooltipCallback(SearchIconCounter counter) {
        this.callback = counter;
    }

    @Override
    public void onEmpty() {
    }

    /**
     * Shown and hidden both pass the tooltip, which may be null, to the same callback. onEmpty
     * does nothing.
     */
    @Override
    public void onTooltipShown(@Nullable TopAppsTooltipsBean tooltip) {
        callback.k(tooltip);
    }

    @Override
    public void onTooltipHidden(@Nullable TopAppsTooltipsBean tooltip) {
        callback.k(tooltip);
    }
}
