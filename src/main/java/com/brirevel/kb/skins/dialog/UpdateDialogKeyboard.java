/*
 * A LinearLayout for XML inflation that passes 0 as its default style attribute, so no theme
 * default style is applied.
 */
package com.brirevel.kb.skins.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UpdateDialogKeyboard extends LinearLayout {
    public static final int INITIAL_STATE = 0;

    public UpdateDialogKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs, INITIAL_STATE);
    }
}
