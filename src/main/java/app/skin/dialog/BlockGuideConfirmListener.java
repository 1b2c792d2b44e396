/*
 * Click handler for the block-guide confirm view. After logging the click, it calls activate on
 * the controller's activator with the application context, then counts statistic 100504.
 */
package app.skin.dialog;

import android.view.View;

import app.errorlog.ClickLogger;
import app.tasks.AppContext;

import com.brirevel.kb.common.statistic.CountStatistics;

public final class BlockGuideConfirmListener implements View.OnClickListener {
    public final BlockGuideController callback;

    public BlockGuideConfirmListener(BlockGuideController callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        BlockGuideController c = callback;
        c.activator.activate(AppContext.get());
        CountStatistics.count(100504, null);
    }
}
