package app.keyboard.toolbar;

import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.CandidateMenuViewV2;

/**
 * Hides the bubble, then sends statistic 201485. The event is sent on every run.
 */
public final class StatisticRunnable implements Runnable {

    public final CandidateMenuViewV2 menuView;

    public StatisticRunnable(CandidateMenuViewV2 menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void run() {
        CandidateMenuViewV2 menuView = this.menuView;
        menuView.hideBubble();
        new StatisticEvent(201485).send();
    }
}
