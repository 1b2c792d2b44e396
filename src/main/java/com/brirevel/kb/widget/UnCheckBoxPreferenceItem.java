/*
 * Overrides onClick with nothing, so a tap never flips or stores the state. Click listeners set on
 * the preference still run, because Preference.performClick calls them after onClick.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/**
 * A switch row that does not flip itself when tapped: its click listener decides (for example
 * after a confirmation) and sets the state with setChecked.
 */
public class UnCheckBoxPreferenceItem extends SwitchPreferenceCompat {

    public UnCheckBoxPreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
    }
}
