/*
 * Feeds text from the grammar checker into a CandidateGrammarCheckView. onTextChanged only stores
 * the string as showText, which the apply click later commits; onShowText and onShowTextDone put a
 * string on screen and post ViewTask 1 on the content container, skipping any view that is null.
 */
package renlavio;

import android.view.View;
import android.widget.TextView;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView;

import org.jetbrains.annotations.NotNull;

import app.grammar.GrammarChecker;
import app.viewtask.ViewTask;

public final class GrammarCheckTextCallback implements GrammarChecker.TextCallback {
    public final CandidateGrammarCheckView view;

    public GrammarCheckTextCallback(CandidateGrammarCheckView view){
        this.view = view;
    }

    @Override
    public final void onTextChanged(@NotNull String showTextString) {
        // Only this callback updates showText; the two display callbacks below leave it unchanged.
        this.view.showText = showTextString;
    }

    @Override
    public final void onShowText(@NotNull String showText) {
        TextView textView = this.view.contentText;
        if (textView != null) {
            textView.setText(showText);
        }
        View view = this.view.contentContainer;
        if (view != null) {
            // Posting queues the task on the container's message queue instead of running it
            // inline right after setText.
            view.post(new ViewTask(this.view, 1));
        }
    }

    @Override
    public final void onShowTextDone(@NotNull String finalText) {
        TextView textView = this.view.contentText;
        if (textView != null) {
            textView.setText(finalText);
        }
        View view = this.view.contentContainer;
        if (view != null) {
            view.post(new ViewTask(this.view, 1));
        }
    }

}
