/*
 * A plain TextView subclass, with only the inflation constructor, that gives the toolbar's left
 * tip bubble a type of its own.
 */
package com.brirevel.kb.inputview.candidate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The tip bubble at the left of the toolbar row (an offer's text or the search tip). It is
 * inflated from the row's ViewStub on first use and tapped to act on the tip.
 */
public class ToolbarBubbleLeftView extends TextView {
    public ToolbarBubbleLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
