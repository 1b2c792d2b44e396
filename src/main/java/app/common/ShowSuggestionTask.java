/*
 * Runs on the main thread to make the given ValmeVoView the current panel of the candidate
 * controller. It removes any other panel, attaches the view to the candidate view, sets its
 * visibility and records it in the session's panel fields.
 */
package app.common;

import android.view.View;
import android.view.ViewGroup;

import com.brirevel.kb.util.ViewUtils;

import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.valmevo.view.ValmeVoView;

/**
 * Puts a suggestion row over the candidate bar, posted to the main thread. Type 3 is the ValmeVo
 * row (ValmeVoView.refreshSuggestions), shown only while it has something to show.
 */
public final class ShowSuggestionTask implements Runnable {
    public final Object target;
    public final int type;

    public ShowSuggestionTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        // The cast requires target to be a ValmeVoView whatever type holds; any other object
        // throws ClassCastException.
        ValmeVoView view = (ValmeVoView) target;
        GrammarCheckSession session = InputViewSwitcher.INSTANCE.candidateController;
        if (session == null || !(session.candidateView instanceof ViewGroup)) {
            return;
        }
        // Re-adding is skipped when the view is already current, so repeated runs only refresh
        // visibility and the session fields.
        if (session.currentPanel != view) {
            // The panel shown before goes; the panel id set by the caller (updateState) stays.
            if (session.currentPanel instanceof View) {
                ViewUtils.removeFromParent((View) session.currentPanel);
            }
            // Detaching first avoids the exception addView throws for a view that already has a
            // parent.
            ViewUtils.removeFromParent(view);
            ((ViewGroup) session.candidateView).addView(view);
        }
        view.setVisibility(view.getShowSuggestion() ? View.VISIBLE : View.GONE);
        session.clipboardPanel = view;
        session.currentPanel = view;
        session.showing = true;
    }
}
