/*
 * While enabled, runs an endless scale animation on the whole container. It grows to 105% around
 * its centre over one second, shrinks back over the next, and repeats. Disabling clears the
 * animation, and enabling again starts a fresh one.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/** A container that slowly "breathes" (scales up and back) while its animation is enabled. */
public class BreathRippleView extends FrameLayout {
    private boolean animEnabled;

    public BreathRippleView(Context context) {
        super(context);
    }

    public BreathRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
        if (!enabled) {
            clearAnimation();
            return;
        }
        // Pivots of 0.5 relative to the view itself keep the centre still while the edges move
        // outward.
        ScaleAnimation breath = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        breath.setDuration(1000);
        breath.setRepeatCount(Animation.INFINITE);
        breath.setRepeatMode(Animation.REVERSE);
        startAnimation(breath);
    }

}
