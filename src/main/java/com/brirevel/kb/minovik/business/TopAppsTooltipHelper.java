/*
 * A static flag and a pass-through. handleTooltip hands the tooltip, null included, straight to
 * callback, without reading context or changing showing.
 */
package com.brirevel.kb.minovik.business;

import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

/**
 * The top-apps tooltip of the search entry. While it is on screen the search host waits before
 * showing itself.
 */
public final class TopAppsTooltipHelper {
    /** Set while the tooltip is on screen. */
    public static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    /** A change of the tooltip shown in context (null for none): the tooltip goes to the callback. */
    public static void handleTooltip(TopAppsTooltipsBean tooltip, android.content.Context context,
            kotlin.jvm.functions.Function1<TopAppsTooltipsBean, kotlin.Unit> callback) {
        callback.invoke(tooltip);
    }
}
