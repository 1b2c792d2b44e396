/*
 * Handles a click in the rewrite candidate view by reporting event 201594, tagged as rewrite with
 * the text_length_insufficient error type and the tone name, resetting the input view type, and
 * sending key code -16 to the keyboard as a press followed by a release.
 */
package renlavio;

import android.view.View;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateRewriteView;

import app.keyboard.ui2.InputViewSwitcher;

import ui.KeyboardActionListener;

public final class RewriteClickListener implements View.OnClickListener {
    public final CandidateRewriteView view;

    public RewriteClickListener(CandidateRewriteView view){
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        CandidateRewriteView rewriteView = this.view;
        StatisticEvent statisticEvent = new StatisticEvent(201594);
        statisticEvent.put("rewrite", "function_type");
        statisticEvent.put("text_length_insufficient", "error_type");
        // put takes the value first and the key second.
        statisticEvent.put(rewriteView.toneName, "tone_name");
        statisticEvent.send();
        InputViewSwitcher.INSTANCE.resetViewType();
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        LatinIME latinIme = inputViewSwitcher.latinIme;
        // With no LatinIME instance the dispatcher is null and no key is sent; the event and the
        // reset have already happened.
        KeyboardActionListener keyboardActionListener = latinIme != null ? latinIme.inputController.inputDispatcher : null;
        if (keyboardActionListener != null) {
            // The press is sent before the release, the order a real key tap produces.
            keyboardActionListener.onCodeInput(-16, 0, 0, false);
        }
        if (keyboardActionListener != null) {
            keyboardActionListener.onReleaseKey(-16, false);
        }
    }
}
