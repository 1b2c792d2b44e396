/*
 * Adds nothing to SeekBarPreferenceItem; only its class name sets this slider apart.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The vibration-length slider shown on devices with a linear vibration motor. */
public class LinearMotorSeekBarPreferenceItem extends SeekBarPreferenceItem {

    public LinearMotorSeekBarPreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
