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

import app.candidate.CandidateStripView;
import app.dialog2.BaseDialog;
import app.dialog2.CustomSkinHelpDialog;
import app.feature.FeatureState;
import app.grammar.InputTextProvider;
import app.input.InputHandler;
import app.input.KeyboardView;
import app.keyboard.layout.KeyboardListener;
import app.log.TypingRecorder;
import app.registry.FeatureRegistry;
import stats.StatisticsLogger;
import app.suggest.CandidateTracker;
import app.suggest.ComposingWord;
import app.suggest.SuggestionList;
import app.suggest.TouchPoints;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Set;

/**
 * Shared click handler selected by type. Type 0 toggles apply and undo on the grammar check view,
 * type 1 picks a suggestion from the candidate strip, and any other value closes the custom skin
 * help dialog. The target must match the type.
 */
public final class GrammarCheckClickListener implements View.OnClickListener {
    public final int type;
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
                // When not applied, showText is committed and the button switches to undo. When
                // applied, resultText is reverted and the view is restored. Empty text in either
                // state makes the click do nothing.
                if (!grammarView.isApplied) {
                    if (grammarView.showText.length() != 0) {
                        StatisticEvent event = StatisticsLogger.create(201591, "grammar_check", "function_type");
                        // put takes the value first and the key second.
                        event.put(grammarView.showText.length(), "text_length");
                        event.put(grammarView.showText, "text");
                        event.send();
                        Set<String> set = InputTextProvider.CACHE;
                        InputTextProvider.commit(grammarView.showText);
                        // isApplied turns true only after a non-empty commit.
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
                    StatisticsLogger.log(201592, "grammar_check", "function_type");
                    Set<String> set2 = InputTextProvider.CACHE;
                    InputTextProvider.revert(grammarView.resultText);
                    grammarView.isApplied = false;
                    grammarView.restoreView();
                    if (DebugFlags.DEBUG) {
                        grammarView.resultText.getClass();
                    }
                }
                break;
            case 1:
                CandidateStripView stripView = (CandidateStripView) target;
                SuggestionList suggestions = stripView.suggestions;
                List wordInfos;
                SuggestionList.WordInfo suggestionInfo;
                // Only the first word info counts as the picked suggestion. It stays null when
                // there is no suggestion list, and the listener receives that null.
                if (suggestions != null && (wordInfos = suggestions.wordInfos) != null) {
                    suggestionInfo = (SuggestionList.WordInfo) wordInfos.get(0);
                } else {
                    suggestionInfo = null;
                }
                CandidateTracker.getInstance().setCurrent(stripView);
                InputHandler keyboard = stripView.inputHandler;
                ComposingWord keyboardState = keyboard != null ? ((KeyboardView) keyboard).getComposingWord() : null;
                // A typing record is written only while a word is being composed, and before the
                // pick is reported.
                if (keyboardState != null && keyboardState.isComposing) {
                    TypingRecorder recorder = TypingRecorder.getInstance();
                    String s = keyboardState.typedWord.toString();
                    TouchPoints touchPoints = keyboardState.touchPoints;
                    int[] xCoords = touchPoints.xCoords.values;
                    int[] yCoords = touchPoints.yCoords.values;
                    SuggestionList currentSuggestions = stripView.suggestions;
                    FeatureState.refresh();
                    InputHandler keyboard2 = stripView.inputHandler;
                    int[] inputCodes = keyboard2 != null ? ((KeyboardView) keyboard2).getInputCodes() : null;
                    recorder.record(s, xCoords, yCoords, 0, 0, TypingRecorder.describe(currentSuggestions), inputCodes, new String[0]);
                }
                // Suggestions carrying flag 16 are not marked with the "candidate" source.
                if (suggestionInfo != null && !suggestionInfo.hasFlag(16)) {
                    TypingRecorder.getInstance().markSource("candidate");
                }
                CandidateStripView lastCandidateView = FeatureRegistry.INSTANCE.lastCandidateView;
                // A different strip that last showed candidates is cleared, so only this strip
                // keeps suggestions.
                if (lastCandidateView != null && lastCandidateView != stripView) {
                    SuggestionList emptySuggestion = SuggestionList.EMPTY;
                    lastCandidateView.setSuggestions(emptySuggestion);
                }
                KeyboardListener listener = stripView.listener;
                if (listener != null) {
                    listener.onSuggestionPicked(suggestionInfo);
                }
                break;
            default:
                // The help dialog is closed through its reference after event 101431 is logged; a
                // missing reference or Dialog skips the dismiss.
                BaseDialog helpDialog = (CustomSkinHelpDialog) target;
                StatisticReporter.report(101431, null);
                Reference reference = helpDialog.dialogRef;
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
