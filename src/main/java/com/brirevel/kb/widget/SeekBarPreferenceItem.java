/*
 * Passes its constructor arguments to SeekBarPreference unchanged, and
 * LinearMotorSeekBarPreferenceItem builds on it.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

/** A settings row with a slider whose value is stored as an int under the row's key. */
public class SeekBarPreferenceItem extends SeekBarPreference {

    public SeekBarPreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
