/*
 * Callbacks for the top-apps tooltip: onEmpty when there is none to show, then shown and hidden,
 * each given the tooltip concerned.
 */
package suggestion;

import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

/** Hears the top-apps tooltip of the search entry: none to show, shown, hidden. */
public interface TooltipListener {
    void onEmpty();

    void onTooltipShown(TopAppsTooltipsBean tooltip);

    void onTooltipHidden(TopAppsTooltipsBean tooltip);
}
