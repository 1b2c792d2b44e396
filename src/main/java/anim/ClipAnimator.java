/*
 * create returns a new alpha animation that fades to 30% in 150 ms and back with one reverse
 * repeat; the text argument does not affect it.
 */
package anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** The short flash a clip row's text gives when it is used. */
public final class ClipAnimator {
    private ClipAnimator() {
    }

    public static Animation create(String text) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(150L);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
