/*
 * Runs as the callback for a loaded bubble. It writes the offer's detail into the bubble and shows
 * it, sends a tap to CpsBubbleClickListener, and hands the budget manager a CandidateMenuRefresh
 * of the same menu view for the dismissal. It then posts the auto-hide on the main thread.
 */
package app.keyboard.toolbar;

import android.view.View;

import com.brirevel.kb.inputview.candidate.CandidateMenuRefresh;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.inputview.candidate.view.ToolbarBubbleLeftView;
import com.brirevel.kb.minovik.cpsbudget.CpsBudgetManager;
import com.brirevel.kb.minovik.cpsbudget.CpsDiversionJumpInfo;
import com.brirevel.kb.util.MainThreadUtil;

/**
 * Fills the loaded tip bubble with an offer: its text, the tap that opens it, and the task that
 * hides the bubble by itself after a while (then the row's red points are refreshed).
 */
public final class CpsTipsBubbleAction implements BubbleCallback {
    /** How long the bubble stays up untouched. */
    public static final long SHOW_MILLIS = 5000L;

    public final CandidateMenuView menuView;
    public final CpsDiversionJumpInfo jumpInfo;
    public final String packageName;
    public final String platformName;

    public CpsTipsBubbleAction(CandidateMenuView menuView, CpsDiversionJumpInfo jumpInfo, String packageName, String platformName) {
        this.menuView = menuView;
        this.jumpInfo = jumpInfo;
        this.packageName = packageName;
        this.platformName = platformName;
    }

    @Override
    public kotlin.Unit invoke(ToolbarBubbleLeftView bubble) {
        bubble.setText(jumpInfo.getDetail());
        bubble.setVisibility(View.VISIBLE);
        // When the tip came up: on the keyboard's show, in the editor's app.
        kotlin.Pair<String, String> timing = new kotlin.Pair<>("keyboard_show", packageName);
        bubble.setOnClickListener(new CpsBubbleClickListener(menuView, bubble, jumpInfo, platformName, timing));
        CpsBudgetManager.setOnBubbleDismissed(new CandidateMenuRefresh(menuView));
        // An earlier pending hide task is cancelled first, so an older bubble's timer cannot hide
        // this bubble early and menuView keeps a single pending task.
        if (menuView.bubbleDismissTask != null) {
            MainThreadUtil.removeCallbacks(menuView.bubbleDismissTask);
        }
        menuView.bubbleDismissTask = new StatisticRunnable(menuView);
        MainThreadUtil.postDelayed(menuView.bubbleDismissTask, SHOW_MILLIS);
        // Kotlin's Function1 needs a return value, and Unit.INSTANCE stands for none.
        return kotlin.Unit.INSTANCE;
    }
}
