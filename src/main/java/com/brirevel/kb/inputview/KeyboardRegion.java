/*
 * Adds nothing to LinearLayout; the two-argument constructor only lets layout XML inflate it.
 */
package com.brirevel.kb.inputview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The keyboard area of the input view: the candidate bar above the keyboard container. */
public class KeyboardRegion extends LinearLayout {
    public KeyboardRegion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
