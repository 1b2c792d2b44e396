package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.keyboard.ui2.InputViewSwitcher;

/** The grammar check panel above the keyboard: it shows the checked text of the field. */
public class CandidateGrammarCheckView extends FrameLayout {
    /** The panel's view type in InputViewSwitcher (the AI writing panels). */
    public static final int VIEW_ID = InputViewSwitcher.VIEW_AI_WRITING;

    /** The checked text shown in the panel; empty until the checker answers. */
    public String showText = "";

    public CandidateGrammarCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text the panel shows, which its copy button copies. */
    public String getCheckedText() {
        return showText;
    }
}
