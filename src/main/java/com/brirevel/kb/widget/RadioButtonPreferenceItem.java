/*
 * Replaces the checkbox's own toggle with a callback, so a group owner can keep one choice
 * checked. It also keeps the last bound row view in itemView so the owner can reach it.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

/**
 * One choice of a radio group in a settings screen. A tap does not change the state itself; it
 * tells the listener, which checks this row and unchecks the others.
 */
public class RadioButtonPreferenceItem extends CheckBoxPreference {

    public interface OnRadioButtonClickListener {
        void onRadioButtonClicked(RadioButtonPreferenceItem prefItem);
    }

    public OnRadioButtonClickListener onRadioButtonClickListener;
    /** The row's view while bound; null before the list has shown it. */
    public View itemView;

    public RadioButtonPreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Each rebind replaces itemView with the latest holder's view, since list rows are
        // recycled.
        itemView = holder.itemView;
    }

    @Override
    protected void onClick() {
        // super.onClick is not called, so the checked state and stored value change only when the
        // listener sets them. With no listener, a tap does nothing.
        if (onRadioButtonClickListener != null) {
            onRadioButtonClickListener.onRadioButtonClicked(this);
        }
    }
}
