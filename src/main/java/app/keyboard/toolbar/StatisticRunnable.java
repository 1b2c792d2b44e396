/*
 * Task that hides the menu's bubble and then sends a fixed statistic event, with no checks before
 * either step.
 */
package app.keyboard.toolbar;

import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;

public final class StatisticRunnable implements Runnable {

    public final CandidateMenuView menuView;

    public StatisticRunnable(CandidateMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void run() {
        CandidateMenuView menuView = this.menuView;
        menuView.hideBubble();
        new StatisticEvent(201485).send();
    }
}
