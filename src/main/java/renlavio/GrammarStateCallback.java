/*
 * Switches a CandidateGrammarCheckView from its loading state to its result state when the grammar
 * checker reports loading is over. Each view is null-checked on its own, so a partly bound view
 * still gets every part it has.
 */
package renlavio;

import android.view.View;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView;

import org.jetbrains.annotations.NotNull;

import app.grammar.GrammarChecker;
import app.posttask.PostTask;

public final class GrammarStateCallback implements GrammarChecker.StateCallback {
    public final CandidateGrammarCheckView view;

    public GrammarStateCallback(CandidateGrammarCheckView view){
        this.view = view;
    }

    @Override
    public final void onHideLoading(@NotNull String showText) {
        View view = this.view.loadingView;
        if (view != null) {
            // 8 is View.GONE, which removes the loading view from layout rather than just hiding
            // it.
            view.setVisibility(8);
        }
        View view2 = this.view.loadingIcon;
        if (view2 != null) {
            // clearAnimation stops the icon's animation now that its loading view is gone.
            view2.clearAnimation();
        }
        View view3 = this.view.contentContainer;
        if (view3 != null) {
            // 0 is View.VISIBLE.
            view3.setVisibility(0);
        }
        View view4 = this.view.actionBar;
        if (view4 != null) {
            view4.setVisibility(0);
        }
        View view5 = this.view.applyButton;
        if (view5 != null) {
            // Apply, copy and refresh are enabled here, once the result has arrived.
            view5.setEnabled(true);
        }
        View view6 = this.view.copyButton;
        if (view6 != null) {
            view6.setEnabled(true);
        }
        View view7 = this.view.refreshButton;
        if (view7 != null) {
            view7.setEnabled(true);
        }
        View view8 = this.view.contentContainer;
        if (view8 != null) {
            // PostTask 4 is delayed 100 ms on the content container, so it runs after the
            // container has been made visible.
            view8.postDelayed(new PostTask(this.view, 4), 100L);
        }
    }
}
