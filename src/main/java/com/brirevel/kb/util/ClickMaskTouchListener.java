package com.brirevel.kb.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Tints an ImageView with a translucent black color filter while it is pressed. The tint is
 * cleared on release or cancel, and move events leave it as is.
 */
public final class ClickMaskTouchListener implements View.OnTouchListener {
    public final ImageView view;

    public final int maskColor;

    public ClickMaskTouchListener(ImageView imageView) {
        this.view = imageView;
        // translucent black overlay shown while pressed
        this.maskColor = 0x1A000000;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = this.view;
        int action = event.getAction();
        // 0: down, 1: up, 3: cancel
        if (action == 0) {
            imageView.setColorFilter(this.maskColor);
        } else if (action == 1 || action == 3) {
            // A color of 0 is fully transparent, so the image shows untinted.
            imageView.setColorFilter(0);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
