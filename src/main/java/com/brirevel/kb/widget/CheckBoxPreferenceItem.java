/*
 * Forwards each tap on the switch row to a public listener, after the preference has handled the
 * flip.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/** A settings row with a switch; tells its listener each time the user flips it. */
public class CheckBoxPreferenceItem extends SwitchPreferenceCompat {

    /** Told the new state and the preference key after a flip by the user. */
    public interface OnSwitchChangeListener {
        void onSwitchChange(boolean switchStatus, String key);
    }

    public OnSwitchChangeListener onSwitchChangeListener;

    public CheckBoxPreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        // super.onClick flips and saves the state first, so isChecked here is already the new
        // value. If the preference's change listener refuses the change, the unchanged state is
        // reported instead.
        super.onClick();
        if (onSwitchChangeListener != null) {
            onSwitchChangeListener.onSwitchChange(isChecked(), getKey());
        }
    }
}
