/*
 * A one-argument callback that receives a loaded ToolbarBubbleLeftView, records it on the menu
 * view, then passes it on to the wrapped callback and returns Unit.
 */
package app.keyboard.toolbar;

import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.inputview.candidate.view.ToolbarBubbleLeftView;

public final class BubbleLoadAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final CandidateMenuView menuView;

    public final kotlin.jvm.functions.Function1<ToolbarBubbleLeftView, kotlin.Unit> callback;

    public BubbleLoadAction(CandidateMenuView menuView, BubbleCallback bubbleCallback) {
        super(1);
        this.menuView = menuView;
        this.callback = bubbleCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ToolbarBubbleLeftView view = (ToolbarBubbleLeftView) obj;
        // The view is stored before forwarding, so the wrapped callback already finds
        // menuView.bubbleView set.
        menuView.bubbleView = view;
        callback.invoke(view);
        return kotlin.Unit.INSTANCE;
    }
}
