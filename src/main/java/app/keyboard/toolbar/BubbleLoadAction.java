package app.keyboard.toolbar;

import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.inputview.candidate.view.ToolbarBubbleLeftView;

/**
 * Stores the loaded bubble view on the menu before calling the callback, so the callback already
 * sees menuView.bubbleView set.
 */
public final class BubbleLoadAction extends hr.n_2 implements gr.l_2 {

    public final CandidateMenuView menuView;

    public final gr.l_2<ToolbarBubbleLeftView, sq.t_2> callback;

    public BubbleLoadAction(CandidateMenuView menuView, BubbleCallback bubbleCallback) {
        super(1);
        this.menuView = menuView;
        this.callback = bubbleCallback;
    }

    @Override
    public final Object k(Object obj) {
        ToolbarBubbleLeftView view = (ToolbarBubbleLeftView) obj;
        menuView.bubbleView = view;
        callback.k(view);
        return sq.t_2.a;
    }
}
