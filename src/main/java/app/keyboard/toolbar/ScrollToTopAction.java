package app.keyboard.toolbar;

import com.brirevel.kb.inputview.candidate.CandidateMenuView;

/**
 * Scrolls the menu list to its first item, without animation.
 */
public final class ScrollToTopAction extends hr.n_2 implements gr.a_2 {

    public final CandidateMenuView menuView;

    public ScrollToTopAction(CandidateMenuView menuView) {
        super(0);
        this.menuView = menuView;
    }

    @Override
    public final Object y() {
        menuView.recyclerView.scrollToPosition(0);
        return sq.t_2.a;
    }
}
