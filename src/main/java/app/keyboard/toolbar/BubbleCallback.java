package app.keyboard.toolbar;

import com.brirevel.kb.inputview.candidate.view.ToolbarBubbleLeftView;

/** Fills the toolbar's tip bubble once it is loaded (CandidateMenuView.loadBubble). */
public interface BubbleCallback extends kotlin.jvm.functions.Function1<ToolbarBubbleLeftView, kotlin.Unit> {
}
