package com.brirevel.kb.inputview.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import gr.a_2;

/**
 * The handwriting layer over the keyboard. Whether a stroke may be drawn is asked of two
 * conditions: one for the keyboard, one for strokes that start on the candidate bar.
 */
public class HandWriteView extends View {
    public View candidateView;
    public a_2<Object> canDraw;
    public a_2<Object> canDrawStartFromCandidateView;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCandidateView(View candidateView) {
        this.candidateView = candidateView;
    }

    public void setCanDraw(a_2<Object> condition) {
        this.canDraw = condition;
    }

    public void setCanDrawStartFromCandidateView(a_2<Object> condition) {
        this.canDrawStartFromCandidateView = condition;
    }
}
