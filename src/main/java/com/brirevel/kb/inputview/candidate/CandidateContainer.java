/*
 * A plain FrameLayout subclass that defines only the two-argument constructor used when layout XML
 * inflates it.
 */
package com.brirevel.kb.inputview.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the candidate bar that holds the one view shown in it (AddViewRunnable puts it there). */
public class CandidateContainer extends FrameLayout {
    public CandidateContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
