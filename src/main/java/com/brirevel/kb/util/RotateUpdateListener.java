/*
 * Maps each animated value to a rotation of 3.6 degrees per unit, so 25 gives 90 degrees and 100
 * gives 360.
 */
package com.brirevel.kb.util;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Turns a view with an animator running from 0 to 100: one run is one full turn.
 */
public final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    public RotateUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; an int animator's value would throw
        // ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        view.setRotation(value * 3.6f);
    }
}
