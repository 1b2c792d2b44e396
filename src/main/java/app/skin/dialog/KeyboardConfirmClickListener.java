/*
 * Confirm handler for the keyboard resize panel. It counts 100287 and reports the portrait input
 * height divided by its minimum as a string, for example "1.2" for 720 over 600. It then removes
 * the panel through the resizer, refreshes the candidate controller if one exists, and updates the
 * quick-translate button.
 */
package app.skin.dialog;

import android.view.View;

import app.errorlog.ClickLogger;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticReporter;

public final class KeyboardConfirmClickListener implements View.OnClickListener {
    public final KeyboardResizer resizer;

    public KeyboardConfirmClickListener(KeyboardResizer resizer) {
        this.resizer = resizer;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        CountStatistics.count(100287, null);
        float ratio = (float) KeyboardHeight.portraitInputHeight
                / KeyboardHeight.portraitMinHeight;
        StatisticReporter.report(201014, "" + ratio);
        resizer.reset();
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        GrammarCheckSession cc = switcher.candidateController;
        if (cc != null) {
            cc.refresh(true);
        }
        switcher.updateQuickTranslateButton();
    }
}
