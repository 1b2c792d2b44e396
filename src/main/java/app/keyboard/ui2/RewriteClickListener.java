/*
 * Rewrite button handler: it logs a statistic event, clears the session's selection to -1, closes
 * the toolbar panel if it is showing, and then switches the shared input view to view type 25.
 */
package app.keyboard.ui2;

import android.view.View;

import app.keyboard.toolbar.ToolbarPanel;

import com.brirevel.kb.common.statistic.StatisticEvent;

public final class RewriteClickListener implements View.OnClickListener {
    public final GrammarCheckSession owner;

    public RewriteClickListener(GrammarCheckSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GrammarCheckSession owner = this.owner;
        StatisticEvent statisticEvent = new StatisticEvent(201577);
        statisticEvent.put("rewrite", "from_page");
        statisticEvent.send();
        // -1 marks that no item is selected before the view is switched.
        owner.selectedIndex = -1;
        ToolbarPanel toolbarPanel = owner.toolbarPanel;
        if (toolbarPanel != null && toolbarPanel.isShowing()) {
            owner.toolbarPanel.dismiss();
        }
        InputViewSwitcher.INSTANCE.switchView(25, true);
    }
}
