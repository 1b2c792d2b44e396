/*
 * Handles picking a tone in the AI writing toolbar panel. It records the choice on the panel,
 * saves the matching tone name to preferences, sends a statistic and updates the listener's label.
 * If the rewrite view shows another tone, it starts a new rewrite of the current input text after
 * network and length checks. The panel is dismissed in every case.
 */
package app.keyboard.toolbar;

import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.aiassistant.api.ToneData;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateRewriteView;
import com.brirevel.kb.util.DebugFlags;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.TextViewCallback;
import network.NetworkUtils;
import app.skin.util.PrefUtils;
import stats.StatisticsLogger;
import input.InputTextProvider;

import java.lang.ref.Reference;
import java.util.Objects;

public final class ToneClickListener implements View.OnClickListener {

    public final ToolbarPanel controller;
    public final String localizedToneName;
    public final ToneData toneData;

    public ToneClickListener(ToolbarPanel controller, String localizedToneName, ToneData toneData) {
        this.controller = controller;
        this.localizedToneName = localizedToneName;
        this.toneData = toneData;
    }

    @Override
    public final void onClick(View view) {
        ToolbarPanel controller = this.controller;
        String localizedToneName = this.localizedToneName;
        ToneData toneData = this.toneData;
        // The selection is set before refresh so the redraw shows the new choice.
        controller.selectedTone = localizedToneName;
        controller.refresh();
        // Tones are matched by localized name and the loop stops at the first hit. With no match,
        // nothing is saved.
        for (ToneData data : controller.tones) {
            if (!Objects.equals(controller.getLocalizedName(data), localizedToneName)) {
                continue;
            }
            String toneName = data.getToneName();
            PrefUtils.putString(controller.context, "ai_writing_last_selected_tone_name", toneName);
            if (DebugFlags.DEBUG) {
                data.getToneName();
            }
            break;
        }
        // The statistic is sent before any rewrite check, so it counts every tap, including taps
        // on the current tone.
        StatisticEvent event = StatisticsLogger.create(201582, localizedToneName, "tone");
        event.put(toneData.getToneCode(), "toneCode");
        event.send();
        ToolbarPanel.Listener listener = controller.listener;
        if (listener != null) {
            ((TextViewCallback) listener).textView.setText(localizedToneName);
            // A missing or cleared input view reference skips the rewrite step.
            Reference reference = InputViewSwitcher.INSTANCE.inputViewRef;
            if (reference != null) {
                View inputView = (View) reference.get();
                if (inputView != null) {
                    View foundView = inputView.findViewById(R.id.rewrite_view);
                    if (foundView instanceof CandidateRewriteView) {
                        CandidateRewriteView rewriteView = (CandidateRewriteView) foundView;
                        // Choosing the tone already shown makes no request. currentTone changes
                        // only when a rewrite starts, so after an error or short-text message the
                        // same tone can be tried again.
                        if (!Objects.equals(rewriteView.currentTone, localizedToneName)) {
                            if (!NetworkUtils.isNetworkAvailable()) {
                                String errorTips = rewriteView.getContext().getString(R.string.ai_writing_net_error_tips);
                                rewriteView.showErrorTips(errorTips);
                            } else {
                                String text = InputTextProvider.getText();
                                // Both short cases give the same message. The raw length counts
                                // spaces: "   abc     " is 11 characters long and passes, though
                                // it trims to 3.
                                if (text.length() == 0) {
                                    rewriteView.showTextTooShort();
                                } else if (text.length() < 10) {
                                    rewriteView.showTextTooShort();
                                } else {
                                    // sourceText stores the trimmed text, while
                                    // requestRewrite receives the raw text. The old result and
                                    // result flag are cleared before loading starts.
                                    rewriteView.originalText = common.StringUtils3.trim(text).toString();
                                    rewriteView.currentTone = localizedToneName;
                                    rewriteView.mRewrittenText = "";
                                    common.CancelUtils.cancel(rewriteView.rewriteJob);
                                    rewriteView.hasResult = false;
                                    rewriteView.resetViews();
                                    rewriteView.showLoading();
                                    rewriteView.progressView.show();
                                    rewriteView.requestRewrite(text);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The panel is dismissed after every path, including the null-listener and no-network
        // cases.
        controller.dismiss();
    }
}
