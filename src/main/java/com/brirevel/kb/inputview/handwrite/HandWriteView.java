/*
 * Holds, for the handwriting layer, the candidate bar view and two conditions supplied by the
 * caller: one for drawing in general, one for strokes that begin on the candidate bar.
 */
package com.brirevel.kb.inputview.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * The handwriting layer over the keyboard. Whether a stroke may be drawn is asked of two
 * conditions: one for the keyboard, one for strokes that start on the candidate bar.
 */
public class HandWriteView extends View {
    public View candidateView;
    /**
     * Each condition is a Function0 with an Object result, and stays null until its setter is
     * called.
     */
    public Function0<Object> canDraw;
    public Function0<Object> canDrawStartFromCandidateView;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCandidateView(View candidateView) {
        this.candidateView = candidateView;
    }

    public void setCanDraw(Function0<Object> condition) {
        this.canDraw = condition;
    }

    public void setCanDrawStartFromCandidateView(Function0<Object> condition) {
        this.canDrawStartFromCandidateView = condition;
    }
}
