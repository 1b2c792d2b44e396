/*
 * Root layout of a snackbar. It stores its XSnackbar and lets callers swap each listener in one
 * call, so only the latest listener passed to each setter is registered.
 */
package com.gclub.global.android.xsnackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.snackbar.XSnackbar;

/**
 * Root view of a snackbar. It holds one attach-state listener and one layout listener at a time;
 * setting another replaces the earlier one.
 */
public class XSnackbarLayout extends FrameLayout {
    private XSnackbar xSnackbar;
    private OnAttachStateChangeListener attachStateListener;
    private OnLayoutChangeListener layoutChangeListener;

    public XSnackbarLayout(Context context) {
        super(context);
    }

    public XSnackbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXSnackbar(XSnackbar xSnackbar) {
        this.xSnackbar = xSnackbar;
    }

    public void setOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        // The earlier listener is removed first; otherwise View's add calls would stack and both
        // listeners would fire.
        if (attachStateListener != null) {
            removeOnAttachStateChangeListener(attachStateListener);
        }
        attachStateListener = listener;
        // Passing null only removes the current listener and leaves none in its place.
        if (listener != null) {
            addOnAttachStateChangeListener(listener);
        }
    }

    /**
     * Uses the same remove-then-add pattern as the attach-state setter, for layout changes.
     */
    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        if (layoutChangeListener != null) {
            removeOnLayoutChangeListener(layoutChangeListener);
        }
        layoutChangeListener = listener;
        if (listener != null) {
            addOnLayoutChangeListener(listener);
        }
    }
}
