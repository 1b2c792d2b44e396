/*
 * Adds nothing to FrameLayout; the two-argument constructor lets layout XML inflate it, and later
 * children draw over earlier ones.
 */
package com.brirevel.kb.inputview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the keyboard view; panels shown in the keyboard's place are stacked over it. */
public class KeyboardContainer extends FrameLayout {
    public KeyboardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
