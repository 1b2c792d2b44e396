/*
 * Reports the soft keyboard hiding by watching the layout's own height. When the window resizes
 * for the keyboard the layout shrinks, and a large growth afterwards is taken as the keyboard
 * going away. Only one listener is held, and setting a new one replaces the old one.
 */
package com.brirevel.kb.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that notices the soft keyboard hiding: its height grows back after having shrunk for
 * the keyboard (the window resizes for it).
 */
public class SoftKeyboardListenLayout extends LinearLayout {
    /** Hears the soft keyboard hide. */
    public abstract static class OnSoftKeyboardListener {
        public abstract void onSoftKeyboardHidden();
    }

    private OnSoftKeyboardListener listener;

    public SoftKeyboardListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Shrunk for the keyboard before, now back to (nearly) full height: the keyboard hid.
        if (listener != null && oldh > 0 && h > oldh + oldh / 4) {
            listener.onSoftKeyboardHidden();
        }
    }
}
