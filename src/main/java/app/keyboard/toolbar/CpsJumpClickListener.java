/*
 * Handles a tap on a CPS jump entry shown in the candidate menu itself rather than in a bubble. It
 * records a click, opens the link when there is one, and sets the budget's dismissal callback to a
 * CandidateMenuRefresh for this menu view. It always sends a statistic, whether or not there is a
 * link.
 */
package app.keyboard.toolbar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.CandidateMenuRefresh;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.minovik.cpsbudget.CpsBudgetManager;
import com.brirevel.kb.minovik.cpsbudget.CpsDiversionJumpInfo;
import app.jump.JumpRouter;
import app.keyboard.ui2.InputViewSwitcher;

public final class CpsJumpClickListener implements View.OnClickListener {

    public final CandidateMenuView menuView;

    public final CpsDiversionJumpInfo jumpInfo;

    public final kotlin.Pair timing;

    public final String sceneName;

    public CpsJumpClickListener(CandidateMenuView candidateMenuViewV2,
            CpsDiversionJumpInfo cpsDiversionJumpInfo, kotlin.Pair timing, String sceneName) {
        this.menuView = candidateMenuViewV2;
        this.jumpInfo = cpsDiversionJumpInfo;
        this.timing = timing;
        this.sceneName = sceneName;
    }

    @Override
    public final void onClick(View view) {
        CandidateMenuView menuView = this.menuView;
        kotlin.Pair timing = this.timing;
        String sceneName = this.sceneName;
        // The click is recorded before the link check, so entries without a link still count.
        Context context = menuView.getContext();
        CpsBudgetManager.recordClick(context);
        CpsDiversionJumpInfo jumpInfo = this.jumpInfo;
        String link = jumpInfo.getLink();
        if (link != null) {
            Context jumpContext = menuView.getContext();
            int linkType = jumpInfo.getLinkType();
            String domian = jumpInfo.getDomian();
            // A null domain reaches JumpRouter as an empty string.
            String domain = domian == null ? "" : domian;
            JumpRouter.jump(jumpContext, link, domain, sceneName, linkType);
        }
        // This callback is set on every click. CpsBubbleClickListener instead sets UnitAction
        // here.
        CpsBudgetManager.setOnBubbleDismissed(new CandidateMenuRefresh(menuView));
        StatisticEvent event = new StatisticEvent(201472);
        event.put(timing, "timing");
        // The scene name is reported under the "platformName" key.
        event.put(sceneName, "platformName");
        event.put(jumpInfo.getId(), "jumpInfoId");
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        EditorInfo info;
        String packageName;
        // The package name is null when there is no input method or no editor info.
        if (ime != null && (info = ime.getCurrentInputEditorInfo()) != null) {
            packageName = info.packageName;
        } else {
            packageName = null;
        }
        event.put(packageName, "packageName");
        event.send();
    }
}
