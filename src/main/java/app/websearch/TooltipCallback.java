/*
 * Passes tooltip show and hide events to a SearchIconCounter as the same call with the same bean.
 * Empty events do nothing.
 */
package app.websearch;

import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import suggestion.TooltipListener;

public final class TooltipCallback implements TooltipListener {
    public final Function1<TopAppsTooltipsBean, Unit> callback;

    public TooltipCallback(SearchIconCounter counter) {
        this.callback = counter;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onTooltipShown(@Nullable TopAppsTooltipsBean tooltip) {
        callback.invoke(tooltip);
    }

    @Override
    public void onTooltipHidden(@Nullable TopAppsTooltipsBean tooltip) {
        // Hiding runs the counter too, so one tooltip shown and then hidden can increment the
        // stored count twice.
        callback.invoke(tooltip);
    }
}
