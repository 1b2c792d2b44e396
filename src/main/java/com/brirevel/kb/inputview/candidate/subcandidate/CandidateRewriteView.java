/*
 * Runs one streaming AI rewrite at a time and reflects its progress in a small column of views.
 * requestRewrite picks a tone through findTone and opens a WebSocket through AiServiceClient,
 * keeping it in rewriteJob. RewriteListener then appends each message to mRewrittenText and, on
 * close, either sets hasResult or shows an error tip. All listener work is posted to the view's
 * thread and dropped when its socket is no longer rewriteJob, so replacing or clearing rewriteJob
 * silences an older request. updateButtons ties the copy button to hasResult and the received
 * text, so it must run after either changes.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantManager;
import com.brirevel.kb.inputview.candidate.aiassistant.api.CategoryData;
import com.brirevel.kb.inputview.candidate.aiassistant.api.ToneData;

import java.util.List;

import aiservice.AiServiceClient;
import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import theme.ItemBindListener;

/**
 * The AI rewrite panel over the keyboard (view 25, id rewrite_view): it sends the field's text to
 * the AI text server in the chosen tone, shows the rewritten text as it streams in, and its copy
 * button copies the result.
 */
public final class CandidateRewriteView extends FrameLayout implements ItemBindListener {
    /** The panel's view type in InputViewSwitcher (the AI writing panels). */
    public static final int VIEW_TYPE = InputViewSwitcher.VIEW_AI_WRITING;
    /** The rewrite category among the AI assistant's categories. */
    private static final int CATEGORY_REWRITE = 200;
    /**
     * The WebSocket close code for a normal closure. It is used both for the reply to the server's
     * close and for the success test.
     */
    private static final int NORMAL_CLOSURE = 1000;

    /** The name of the tone the text is rewritten in; empty until a rewrite starts. */
    public String toneName = "";
    /** The shown (localized) name of the tone picked in the tone list; empty until one is picked. */
    public String currentTone = "";
    /** The trimmed text sent for rewriting. */
    public String originalText = "";
    /** The rewritten text received so far; empty while there is none. */
    public String mRewrittenText = "";
    /** Whether the server has finished a rewrite that the panel shows. */
    public boolean hasResult;
    /** The request in flight; null when none. */
    public WebSocket rewriteJob;
    public final ContentLoadingProgressBar progressView;
    private final TextView resultView;
    private final TextView tipsView;
    private final Button copyButton;

    public CandidateRewriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.rewrite_view);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Indeterminate and hidden at first; the listener hides it when the first text arrives or
        // when an error is shown.
        progressView = new ContentLoadingProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(View.GONE);
        resultView = new TextView(context);
        tipsView = new TextView(context);
        tipsView.setVisibility(View.GONE);
        copyButton = new Button(context);
        copyButton.setText(android.R.string.copy);
        copyButton.setOnClickListener(new app.lanlarex.ActionClickListener(this, 2));
        column.addView(progressView);
        column.addView(resultView);
        column.addView(tipsView);
        column.addView(copyButton);
        addView(column);
        // hasResult is still false here, so the copy button starts disabled.
        updateButtons();
    }

    /** Clears the result and the tips the panel shows. */
    public void resetViews() {
        // Also drops tipsView's click listener, so a later tip does not keep the tap action set by
        // showTextTooShort.
        resultView.setText("");
        tipsView.setText("");
        tipsView.setVisibility(View.GONE);
        tipsView.setOnClickListener(null);
    }

    /** Shows the waiting state: the result is hidden until text arrives. */
    public void showLoading() {
        resultView.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
    }

    /** The copy button works only while a finished result is shown. */
    public void updateButtons() {
        // Both conditions are needed. hasResult is set only by a normal close, and received text
        // is still required before copying.
        copyButton.setEnabled(hasResult && mRewrittenText.length() != 0);
    }

    /** The text is too short to rewrite: a tip that leads back to the keyboard. */
    public void showTextTooShort() {
        showErrorTips(getContext().getString(R.string.ai_writing_rewrite_too_short));
        // Set after showErrorTips, which leaves the listener alone, so only this tip gets a tap
        // action.
        tipsView.setOnClickListener(new renlavio.RewriteClickListener(this));
    }

    /** Stops loading and shows the message in place of a result. */
    public void showErrorTips(String tips) {
        progressView.hide();
        resultView.setVisibility(View.GONE);
        tipsView.setText(tips);
        tipsView.setVisibility(View.VISIBLE);
        updateButtons();
    }

    /**
     * Sends the text to the AI text server in the last picked tone (the rewrite category's tone of
     * that name, else its first); the rewritten text is shown as it comes.
     */
    public void requestRewrite(String text) {
        ToneData tone = findTone();
        // Null when the category list is not loaded or holds no rewrite category with tones; no
        // request is made then.
        if (tone == null) {
            showErrorTips(getContext().getString(R.string.ai_writing_server_error_tips));
            return;
        }
        toneName = tone.getToneName();
        // Storing the new socket makes any earlier request's listener stale, so that request's
        // late messages are ignored.
        rewriteJob = AiServiceClient.connect(AiServiceClient.generateRequestId(), "Rewrite", tone, text,
                new RewriteListener(), "");
    }

    private ToneData findTone() {
        List<CategoryData> categories = AiAssistantManager.getCategoryList();
        if (categories == null) {
            return null;
        }
        // The saved pick wins; toneName, the tone of the last rewrite, is only the fallback when
        // nothing was saved.
        String picked = PrefUtils.getString(getContext(), "ai_writing_last_selected_tone_name", toneName);
        for (CategoryData category : categories) {
            List<ToneData> tones = category.getTone();
            // Only the first rewrite category with a non-empty tone list is searched. If the
            // picked name is not in it, its first tone is used and later categories are not tried.
            if (category.getCategoryCode() != CATEGORY_REWRITE || tones == null || tones.isEmpty()) {
                continue;
            }
            for (ToneData tone : tones) {
                if (tone.getToneName().equals(picked)) {
                    return tone;
                }
            }
            return tones.get(0);
        }
        return null;
    }

    /** Hears one request; a later request or a reset makes it stale, and a stale one shows nothing. */
    private final class RewriteListener extends WebSocketListener {
        /**
         * Compared by identity: each request has its own socket object.
         */
        private boolean stale(WebSocket socket) {
            return socket != rewriteJob;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // OkHttp calls WebSocket listeners off the main thread, so the view work is posted to
            // it.
            post(() -> {
                if (stale(webSocket)) {
                    return;
                }
                progressView.hide();
                // Chunks are joined in arrival order: "Hel" then "lo" shows "Hello".
                mRewrittenText = mRewrittenText + text;
                resultView.setText(mRewrittenText);
                resultView.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Replies to the server's close outside the posted block, so even a stale socket
            // completes its close.
            webSocket.close(NORMAL_CLOSURE, null);
            post(() -> {
                if (stale(webSocket)) {
                    return;
                }
                // Cleared so that any later callback of this socket counts as stale.
                rewriteJob = null;
                // A close with any other code, or with no text received, is shown as a server
                // error.
                if (code == NORMAL_CLOSURE && mRewrittenText.length() != 0) {
                    hasResult = true;
                    updateButtons();
                } else {
                    showErrorTips(getContext().getString(R.string.ai_writing_server_error_tips));
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            post(() -> {
                if (!stale(webSocket)) {
                    rewriteJob = null;
                    showErrorTips(getContext().getString(R.string.ai_writing_server_error_tips));
                }
            });
        }
    }
}
