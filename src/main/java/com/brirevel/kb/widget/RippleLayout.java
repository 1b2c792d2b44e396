/*
 * Runs a guide pulse on a hand view the caller supplies; the layout itself is never animated. The
 * hand is shown and fades between full and 30% opacity every 600ms, back and forth. This continues
 * until stopGuideAnimation clears the animation and hides the hand.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/** A row that can point the user at itself: a hand image pulses over it until stopped. */
public class RippleLayout extends LinearLayout {

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the hand and makes it pulse, repeating until stopGuideAnimation. */
    public void startGuideAnimation(View handView) {
        handView.setVisibility(View.VISIBLE);
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(600L);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        handView.startAnimation(pulse);
    }

    public void stopGuideAnimation(View handView) {
        handView.clearAnimation();
        // GONE rather than INVISIBLE, so the hidden hand takes no space in its parent.
        handView.setVisibility(View.GONE);
    }
}
