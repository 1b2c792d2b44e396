/*
 * One click listener shared by three screens, with type choosing the branch and the class target
 * must have. Type 0 toggles a RecommendPanel between expanded and collapsed. Type 1 acts as a back
 * step in AiTextGeneratorView, chosen by which view group is showing. Any other type starts a
 * rewrite in CandidateRewriteView after checking the network and the length of the field's text. A
 * target of the wrong class for its type fails with ClassCastException at the cast.
 */
package app.gardatec.ui;

import android.util.Base64;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.aiassistant.view.AiTextGeneratorView;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateRewriteView;

import common.CancelUtils;
import common.StringUtils3;
import input.InputTextProvider;
import app.keyboard.ui2.InputViewSwitcher;
import kotlin.jvm.internal.Intrinsics;
import network.NetworkUtils;
import stats.StatisticsLogger;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * 0 and 1 pick their own branches; every other value falls to the rewrite branch.
     */
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                RecommendPanel panel = (RecommendPanel) target;
                // Throws if the target is null, before any field of it is read.
                Intrinsics.checkNotNullParameter(panel, new String(Base64.decode("dGhpcyQw\n", 0)));
                // Chooses the opposite of the current expanded state; both calls get false.
                if (panel.expanded) {
                    panel.collapse(false);
                } else {
                    panel.expand(false);
                }
                break;
            case 1:
                AiTextGeneratorView view2 = (AiTextGeneratorView) target;
                int flag = AiTextGeneratorView.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(view2, "this$0");
                Group currentGroup = view2.currentGroup;
                Group group = view2.inputViewGroup;
                // The helper throws for an unset group, so the throw null after it is not reached.
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputViewGroup");
                    throw null;
                }
                // On the input page the click leaves the generator: it is removed and the switcher
                // moves to view 25.
                if (Intrinsics.areEqual(currentGroup, group)) {
                    InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                    inputViewSwitcher.removeAiTextGenerator();
                    inputViewSwitcher.switchView(25);
                } else {
                    // Groups are checked in order input, result, loading, error, so a later unset
                    // group only throws when the current group matched none before it.
                    Group group2 = view2.resultViewGroup;
                    if (group2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resultViewGroup");
                        throw null;
                    }
                    // Result and loading both cancel the running generation before returning to
                    // the input page; error returns without cancelling, and any other group does
                    // nothing.
                    if (Intrinsics.areEqual(currentGroup, group2)) {
                        view2.cancelGeneration();
                        view2.showPage(AiTextGeneratorView.PageState.InputPage.INSTANCE);
                    } else {
                        Group group3 = view2.loadingViewGroup;
                        if (group3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingViewGroup");
                            throw null;
                        }
                        if (Intrinsics.areEqual(currentGroup, group3)) {
                            view2.cancelGeneration();
                            view2.showPage(AiTextGeneratorView.PageState.InputPage.INSTANCE);
                        } else {
                            Group group4 = view2.errorViewGroup;
                            if (group4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("errorViewGroup");
                                throw null;
                            }
                            if (Intrinsics.areEqual(currentGroup, group4)) {
                                view2.showPage(AiTextGeneratorView.PageState.InputPage.INSTANCE);
                            }
                        }
                    }
                }
                break;
            default:
                CandidateRewriteView candidateRewriteView = (CandidateRewriteView) target;
                int viewType = CandidateRewriteView.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(candidateRewriteView, "this$0");
                // Offline, the click only shows the network error tip and sends no statistic.
                if (NetworkUtils.isNetworkAvailable()) {
                    // The statistic is sent before the text is checked, so empty and short text
                    // still count as a click.
                    StatisticEvent create = StatisticsLogger.create(201589, "rewrite", "function_type");
                    create.put(candidateRewriteView.toneName, "tone_name");
                    create.send();
                    String text = InputTextProvider.getText();
                    // Empty text stops here with nothing shown.
                    if (text.length() != 0) {
                        // originalText keeps the trimmed text, but the length check and the
                        // request use the untrimmed text: "hello" (5 characters) shows the
                        // too-short tip, while "  hello   " (10 characters) is sent.
                        candidateRewriteView.originalText = StringUtils3.trim(text).toString();
                        // Texts shorter than 10 characters are not sent for rewriting
                        if (text.length() < 10) {
                            candidateRewriteView.showTextTooShort();
                            break;
                        } else {
                            // Clears the views and the previous result and hands the old
                            // rewriteJob to CancelUtils.cancel before showing loading and sending
                            // the new request.
                            candidateRewriteView.resetViews();
                            candidateRewriteView.mRewrittenText = "";
                            CancelUtils.cancel(candidateRewriteView.rewriteJob);
                            candidateRewriteView.hasResult = false;
                            candidateRewriteView.showLoading();
                            candidateRewriteView.updateButtons();
                            candidateRewriteView.progressView.show();
                            candidateRewriteView.requestRewrite(text);
                            break;
                        }
                    }
                } else {
                    String string = candidateRewriteView.getContext().getString(R.string.ai_writing_net_error_tips);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026i_writing_net_error_tips)");
                    candidateRewriteView.showErrorTips(string);
                    break;
                }
                break;
        }
    }
}
