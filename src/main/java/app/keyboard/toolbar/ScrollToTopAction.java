/*
 * A no-argument callback that scrolls the menu's recycler view back to its first item and returns
 * Unit.
 */
package app.keyboard.toolbar;

import com.brirevel.kb.inputview.candidate.CandidateMenuView;

public final class ScrollToTopAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final CandidateMenuView menuView;

    public ScrollToTopAction(CandidateMenuView menuView) {
        super(0);
        this.menuView = menuView;
    }

    @Override
    public final Object invoke() {
        menuView.recyclerView.scrollToPosition(0);
        return kotlin.Unit.INSTANCE;
    }
}
