/*
 * Handles a tap on the left toolbar bubble built from a CPS jump entry. It dismisses the bubble,
 * cancels any pending dismiss task and records a click against the budget. When the entry carries
 * a link, it opens the link through JumpRouter and sends a statistic with the timing pair,
 * platform name, entry id and the current editor's package name.
 */
package app.keyboard.toolbar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.inputview.candidate.view.ToolbarBubbleLeftView;
import com.brirevel.kb.minovik.cpsbudget.CpsBudgetManager;
import com.brirevel.kb.minovik.cpsbudget.CpsDiversionJumpInfo;
import com.brirevel.kb.util.MainThreadUtil;
import app.jump.JumpRouter;
import app.keyboard.ui2.InputViewSwitcher;

public final class CpsBubbleClickListener implements View.OnClickListener {

    public final CandidateMenuView menuView;

    public final ToolbarBubbleLeftView bubbleView;

    public final CpsDiversionJumpInfo jumpInfo;

    public final String platformName;

    public final kotlin.Pair timing;

    public CpsBubbleClickListener(CandidateMenuView candidateMenuViewV2,
            ToolbarBubbleLeftView toolbarBubbleLeftView,
            CpsDiversionJumpInfo cpsDiversionJumpInfo, String platformName, kotlin.Pair timing) {
        this.menuView = candidateMenuViewV2;
        this.bubbleView = toolbarBubbleLeftView;
        this.jumpInfo = cpsDiversionJumpInfo;
        this.platformName = platformName;
        this.timing = timing;
    }

    @Override
    public final void onClick(View view) {
        CandidateMenuView menuView = this.menuView;
        View bubbleView = this.bubbleView;
        CpsDiversionJumpInfo jumpInfo = this.jumpInfo;
        String platformName = this.platformName;
        kotlin.Pair timing = this.timing;
        // The pending task is looked up after dismissBubble. When one is found, it is taken off
        // the main thread queue and the dismissal callback is swapped for UnitAction, which only
        // returns Unit.
        menuView.dismissBubble();
        Runnable runnable = menuView.bubbleDismissTask;
        if (runnable != null) {
            MainThreadUtil.removeCallbacks(runnable);
            CpsBudgetManager.setOnBubbleDismissed(UnitAction.INSTANCE);
        }
        Context context = bubbleView.getContext();
        CpsBudgetManager.recordClick(context);
        String link = jumpInfo.getLink();
        // Without a link nothing opens and no statistic is sent, but the click has already been
        // recorded.
        if (link != null) {
            Context jumpContext = bubbleView.getContext();
            int linkType = jumpInfo.getLinkType();
            String domian = jumpInfo.getDomian();
            // A null domain is passed on as an empty string.
            String domain = domian == null ? "" : domian;
            JumpRouter.jump(jumpContext, link, domain, platformName, linkType);
            StatisticEvent event = new StatisticEvent(201470);
            event.put(timing, "timing");
            event.put(platformName, "platformName");
            event.put(jumpInfo.getId(), "jumpInfoId");
            LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
            EditorInfo info;
            String packageName;
            // The package name stays null when there is no input method or no current editor info,
            // and the key is still added to the event.
            if (ime != null && (info = ime.getCurrentInputEditorInfo()) != null) {
                packageName = info.packageName;
            } else {
                packageName = null;
            }
            event.put(packageName, "packageName");
            event.send();
        }
    }
}
