/*
 * Replaces a candidate container's contents with a single view when this task runs, clearing the
 * session's pending-add slot first so a later add can be scheduled.
 */
package app.keyboard.ui2;

import android.view.View;
import android.view.ViewGroup;

import com.brirevel.kb.inputview.candidate.CandidateContainer;

import com.brirevel.kb.util.ViewUtils;

/**
 * 把View加到CandidateContainer上
 */
public final class AddViewRunnable implements Runnable {
    public final GrammarCheckSession panel;
    public final ViewGroup container;
    public final View view;

    public AddViewRunnable(GrammarCheckSession panel, CandidateContainer container, View view) {
        this.panel = panel;
        this.container = container;
        this.view = view;
    }

    @Override
    public final void run() {
        panel.pendingAddRunnable = null;
        ViewGroup container = this.container;
        // When the view is already the only child, the task returns early and the hierarchy is
        // left untouched.
        if (container.getChildCount() == 1 && container.getChildAt(0) == view) {
            return;
        }

        container.removeAllViews();
        // The view is detached from any earlier parent first, because addView throws if the child
        // still has a parent.
        ViewUtils.removeFromParent(view);
        container.addView(view);
    }
}
