/*
 * Builds the whole panel in code: a progress bar, a scrolling text view, a tips line and a bar
 * with apply, copy and refresh buttons. check records the text, resets the state and the apply
 * button, shows loading and, if the network is up, hands the text to the GrammarChecker. The
 * checker reports back through the two callback objects built with this view and through the error
 * lambda. showErrorTips replaces loading or content with a message and re-enables refresh.
 * Detaching the view cancels the checker.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirevel.kb.R;

import app.grammar.GrammarChecker;
import app.keyboard.ui2.InputViewSwitcher;
import renlavio.GrammarCheckTextCallback;
import renlavio.GrammarStateCallback;

/**
 * The grammar check panel above the keyboard: it sends the field's text to the AI text server and
 * shows the corrected text as it comes; copy copies it and refresh checks the text again.
 */
public class CandidateGrammarCheckView extends FrameLayout {
    /** The panel's view type in InputViewSwitcher (the AI writing panels). */
    public static final int VIEW_ID = InputViewSwitcher.VIEW_AI_WRITING;

    /** The checked text shown in the panel; empty until the checker answers. */
    public String showText = "";
    /** The text that was sent for checking (the field's text before any change). */
    public String resultText = "";
    /** Whether the checked text has been put in the field. */
    public boolean isApplied;

    public final View loadingView;
    public final View loadingIcon;
    public final ScrollView contentContainer;
    public final TextView contentText;
    public final LinearLayout actionBar;
    public final LinearLayout applyButton;
    public final ImageView applyIcon;
    public final TextView applyText;
    public final TextView copyButton;
    public final TextView refreshButton;
    public final TextView tipsView;
    private final GrammarChecker checker;

    public CandidateGrammarCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.grammar_check_view);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        // The one progress bar serves as both loadingIcon and loadingView, so hiding loadingView
        // hides the spinner.
        loadingIcon = progress;
        loadingView = progress;
        contentContainer = new ScrollView(context);
        contentText = new TextView(context);
        contentContainer.addView(contentText);
        tipsView = new TextView(context);
        actionBar = new LinearLayout(context);
        applyButton = new LinearLayout(context);
        applyIcon = new ImageView(context);
        applyText = new TextView(context);
        applyText.setText(R.string.ai_writing_apply);
        applyButton.addView(applyIcon);
        applyButton.addView(applyText);
        // Apply and undo clicks are handled by an outside listener built with this view;
        // restoreView puts the label back after an undo.
        applyButton.setOnClickListener(new renlavio.GrammarCheckClickListener(this, 0 /* apply/undo */));
        copyButton = new TextView(context);
        copyButton.setText(android.R.string.copy);
        copyButton.setOnClickListener(new app.click.ActionClickListener(this, 1 /* its grammar scene */));
        refreshButton = new TextView(context);
        refreshButton.setText(R.string.ai_writing_refresh);
        // Refresh checks resultText again, which is the text last sent, not the text the panel
        // shows.
        refreshButton.setOnClickListener(v -> check(resultText));
        actionBar.addView(applyButton);
        actionBar.addView(copyButton);
        actionBar.addView(refreshButton);
        column.addView(progress);
        column.addView(contentContainer);
        column.addView(tipsView);
        column.addView(actionBar);
        addView(column);
        // The error lambda always shows the generic server error tips, whatever the failure.
        checker = new GrammarChecker(new GrammarCheckTextCallback(this), new GrammarStateCallback(this),
                () -> showErrorTips(getContext().getString(R.string.ai_writing_server_error_tips)));
        // The panel starts in the loading state, so no button works until a check answers or
        // fails.
        showLoading();
    }

    /** The text the panel shows, which its copy button copies. */
    public String getCheckedText() {
        return showText;
    }

    /** Checks the text: the panel waits (buttons off) until the corrected text comes. */
    public void check(String text) {
        // The state is reset and loading is shown before the network check, so a check that fails
        // still leaves cleared text and disabled apply and copy buttons.
        resultText = text;
        showText = "";
        isApplied = false;
        restoreView();
        showLoading();
        // Without a network the checker is never called; showErrorTips re-enables only refresh.
        if (!network.NetworkUtils.isNetworkAvailable()) {
            showErrorTips(getContext().getString(R.string.ai_writing_net_error_tips));
            return;
        }
        checker.check(text);
    }

    /** Puts the apply button back (after an undo). */
    public void restoreView() {
        applyIcon.setImageDrawable(null);
        applyText.setText(R.string.ai_writing_apply);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Content and tips are hidden and the text cleared, so an old result is not seen while
        // waiting.
        contentContainer.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        contentText.setText("");
        // All three buttons are off: apply and copy have nothing to act on yet, and refresh would
        // start another check.
        applyButton.setEnabled(false);
        copyButton.setEnabled(false);
        refreshButton.setEnabled(false);
    }

    /** Stops loading and shows the message in place of a result; refresh stays usable. */
    public void showErrorTips(String tips) {
        loadingView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        tipsView.setText(tips);
        tipsView.setVisibility(View.VISIBLE);
        // Apply and copy stay disabled from showLoading, since there is no result to use.
        refreshButton.setEnabled(true);
    }

    /** Keeps the newest text in sight. */
    public void scrollToEnd() {
        contentContainer.fullScroll(View.FOCUS_DOWN);
    }

    /** Shows the text from its start. */
    public void scrollToStart() {
        contentContainer.scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The checker is cancelled whenever the panel leaves the window; a later check call still
        // uses the same checker.
        checker.cancel();
    }
}
