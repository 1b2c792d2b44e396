/*
 * Keeps its own copy of the checked-change listener. setCheckedImmediatelyNoEvent uses it to
 * detach the listener, change the state, jump the thumb to its end position, and reattach the
 * listener. The colour setters replace the track and thumb tints with one colour for every state.
 */
package com.brirevel.kb.widget.switchbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/** The app's on/off switch: colours set in code, and a state change that can skip the listener. */
public class SwitchButton extends SwitchCompat {
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // This copy is what gets restored after a silent change; SwitchCompat offers no getter for
        // it.
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Shows the state at once, without the listener hearing of it. */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        // The listener is removed before setChecked and restored after it, so no callback fires
        // for this change.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        // Ends the thumb's slide so the new state shows at once.
        jumpDrawablesToCurrentState();
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    /** Whether the drawing is clipped to the view's outline (rounded track). */
    public void setIsClipPath(boolean clipPath) {
        setClipToOutline(clipPath);
    }

    public void setBackColor(int color) {
        // valueOf gives a single-colour list, so checked and unchecked tracks share the same
        // colour.
        setTrackTintList(ColorStateList.valueOf(color));
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }
}
