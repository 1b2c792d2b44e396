/*
 * Forwards tooltip show and hide events, with the bean, the stored context and the owner callback,
 * to TopAppsTooltipHelper.handleTooltip. Both events take the same path. Empty events do nothing.
 */
package app.websearch;

import android.content.Context;

import com.brirevel.kb.minovik.business.TopAppsTooltipHelper;
import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import suggestion.TooltipListener;

import app.keyboard.toolbar.TooltipOwner;

public final class TopAppsTooltipCallback implements TooltipListener {
    public final Context context;
    /**
     * Holds the TooltipOwner given to the constructor, typed as a function from tooltip bean to
     * Unit, so the owner must implement that Function1.
     */
    public final Function1<TopAppsTooltipsBean, Unit> callback;

    public TopAppsTooltipCallback(Context context, TooltipOwner callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onTooltipShown(@Nullable TopAppsTooltipsBean topAppsTooltipsBean) {
        TopAppsTooltipHelper.handleTooltip(topAppsTooltipsBean, context, callback);
    }

    @Override
    public void onTooltipHidden(@Nullable TopAppsTooltipsBean topAppsTooltipsBean) {
        // Passes the same arguments as onTooltipShown.
        TopAppsTooltipHelper.handleTooltip(topAppsTooltipsBean, context, callback);
    }
}
