/*
 * Three callbacks for the top-apps tooltips: one for when there is no data, and show and update
 * calls that carry a TopAppsTooltipsBean.
 */
package tooltip;

import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

/** Hears about the top-apps tooltips posted to the main thread. */
public interface TooltipListener {
    /** Called when there is no tooltip data to pass on. */
    void trigger();

    void showTooltips(TopAppsTooltipsBean bean);

    void updateTooltips(TopAppsTooltipsBean bean);
}
