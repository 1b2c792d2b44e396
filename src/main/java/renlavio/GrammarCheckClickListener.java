/*
 * Routes clicks from three unrelated views through one listener class, as the class comment maps
 * out. The grammar branch flips the view's isApplied flag between committing showText and
 * reverting resultText, the suggestion branch feeds click recording, gesture logging and the
 * strip's own listener, and the dialog branch reports and then dismisses through the dialog's
 * reference.
 */
package renlavio;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView;
import com.brirevel.kb.util.DebugFlags;

import com.brirevel.kb.inputview.suggestions.MainSuggestionView;
import app.dialog2.BaseDialog;
import h4.ConnectionComponents;
import input.InputTextProvider;
import w3.InputLogic;
import w3.InputLogicImpl;
import keyboardview.SuggestionListener;
import gesture.GestureLogger;
import ime.ImeContext;
import stats.StatisticsLogger;
import latin.SuggestionClickRecorder;
import w3.WordComposer;
import latin.SuggestedWords;
import latin.InputPointers;

import java.lang.ref.Reference;
import java.util.List;

/**
 * Shared click handler selected by type. Type 0 toggles apply and undo on the grammar check view,
 * type 1 picks a suggestion from the candidate strip, and any other value closes a help dialog
 * (a BaseDialog). The target must match the type.
 */
public final class GrammarCheckClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as Object and cast in each branch, so a target of the wrong class throws
     * ClassCastException on click.
     */
    public final Object target;

    public GrammarCheckClickListener(Object holder, int typeInt){
        type = typeInt;
        target = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (type){
            case 0:
                CandidateGrammarCheckView grammarView = (CandidateGrammarCheckView) target;
                // isApplied decides the direction: false means this click commits the corrected
                // showText, true means it reverts resultText.
                if (!grammarView.isApplied) {
                    // An empty showText makes the click a no-op: nothing is logged, committed or
                    // changed.
                    if (grammarView.showText.length() != 0) {
                        StatisticEvent event = StatisticsLogger.create(201591, "grammar_check", "function_type");
                        // put takes value then key; the event carries both the length and the full
                        // corrected text.
                        event.put(grammarView.showText.length(), "text_length");
                        event.put(grammarView.showText, "text");
                        event.send();
                        // The text is committed before isApplied is set and before the icon and
                        // label switch to undo.
                        InputTextProvider.commit(grammarView.showText);
                        grammarView.isApplied = true;
                        ImageView imageView = grammarView.applyIcon;
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.icon_ai_writing_undo);
                        }
                        TextView textView = grammarView.applyText;
                        if (textView != null) {
                            textView.setText(grammarView.getContext().getString(R.string.ai_writing_undo));
                        }
                        if (DebugFlags.DEBUG) {
                            grammarView.resultText.getClass();
                        }
                    }
                } else if (grammarView.resultText.length() != 0) {
                    // On the undo path an empty resultText leaves the view applied and unchanged.
                    StatisticsLogger.log(201592, "grammar_check", "function_type");
                    InputTextProvider.revert(grammarView.resultText);
                    // Clearing isApplied lets the next click take the commit path again.
                    grammarView.isApplied = false;
                    grammarView.restoreView();
                    if (DebugFlags.DEBUG) {
                        grammarView.resultText.getClass();
                    }
                }
                break;
            case 1:
                MainSuggestionView stripView = (MainSuggestionView) target;
                SuggestedWords suggestions = stripView.suggestedWords;
                List wordInfos;
                SuggestedWords.SuggestedWordInfo suggestionInfo;
                if (suggestions != null && (wordInfos = suggestions.infoList) != null) {
                    // Only the first entry of the info list is taken as the picked word;
                    // suggestionInfo stays null when the strip has no suggested words or no info
                    // list, and that null is still handed to pickSuggestion.
                    suggestionInfo = (SuggestedWords.SuggestedWordInfo) wordInfos.get(0);
                } else {
                    suggestionInfo = null;
                }
                // Every pick is recorded, before any gesture logging.
                SuggestionClickRecorder.getInstance().record(stripView);
                InputLogic keyboard = stripView.inputLogic;
                WordComposer keyboardState = keyboard != null ? ((InputLogicImpl) keyboard).getWordComposer() : null;
                // A typing record is written only while a gesture word is being composed, and
                // before the pick is reported.
                if (keyboardState != null && keyboardState.isBatchMode) {
                    GestureLogger recorder = GestureLogger.getInstance();
                    String s = keyboardState.getWord();
                    InputPointers touchPoints = keyboardState.inputPointers;
                    // The raw backing arrays of the pointer coordinates are passed on as they are.
                    int[] xCoords = touchPoints.xCoordinates.data;
                    int[] yCoords = touchPoints.yCoordinates.data;
                    SuggestedWords currentSuggestions = stripView.suggestedWords;
                    ConnectionComponents.INSTANCE.getEditorInfo();
                    InputLogic keyboard2 = stripView.inputLogic;
                    int[] inputCodes = keyboard2 != null ? ((InputLogicImpl) keyboard2).getInputCodes() : null;
                    // Arguments: composed word, x and y coordinates, two zeros, the current
                    // suggestions converted by toLogList, the input codes (null without input
                    // logic) and an empty string array.
                    recorder.logBatchInput(s, xCoords, yCoords, 0, 0, GestureLogger.toLogList(currentSuggestions), inputCodes, new String[0]);
                }
                // A commit is logged under "candidate" only for a non-null pick without flag 16.
                if (suggestionInfo != null && !suggestionInfo.hasFlag(16)) {
                    GestureLogger.getInstance().onCommit("candidate");
                }
                MainSuggestionView lastCandidateView = ImeContext.INSTANCE.suggestionView;
                // A different strip last held in ImeContext is emptied, so only the strip being
                // clicked keeps its suggestions.
                if (lastCandidateView != null && lastCandidateView != stripView) {
                    SuggestedWords emptySuggestion = SuggestedWords.EMPTY;
                    lastCandidateView.setSuggestions(emptySuggestion);
                }
                SuggestionListener listener = stripView.listener;
                if (listener != null) {
                    // The listener is told last, after recording and logging.
                    listener.pickSuggestion(suggestionInfo);
                }
                break;
            default:
                BaseDialog helpDialog = (BaseDialog) target;
                // The counter is reported even when there is no dialog left to close.
                StatisticReporter.report(101431, null);
                Reference reference = helpDialog.dialogRef;
                // A missing reference or a cleared referent skips the dismissal, the same check
                // GdprDialog.dismissDialog makes.
                if (reference != null) {
                    Dialog dialog = (Dialog) reference.get();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
        }
    }
}
