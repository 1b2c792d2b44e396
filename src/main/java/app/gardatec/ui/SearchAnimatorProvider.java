/*
 * Builds a fresh 400 ms ValueAnimator from 0 to 1 for an AdCardHolder. AdCardAnimationUpdater
 * handles each frame, AdCardShowListener is notified first, and AdCardAnimEndListener second, for
 * each event.
 */
package app.gardatec.ui;

import android.animation.ValueAnimator;
import android.util.Base64;

public final class SearchAnimatorProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AdCardHolder holder;

    public SearchAnimatorProvider(AdCardHolder adCardHolder) {
        super(0);
        this.holder = adCardHolder;
    }

    @Override
    public final Object invoke() {
        AdCardHolder adCardHolder = this.holder;
        adCardHolder.getClass();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        // 400 ms is the fixed length of the animation.
        ofFloat.setDuration(400L);
        ofFloat.addUpdateListener(new AdCardAnimationUpdater(adCardHolder));
        new String(Base64.decode("Z2VuUGFuZWxBbmltYXRvciRsYW1iZGEkMw==\n", 0));
        // Listeners are notified in the order they are added, so this one precedes
        // AdCardAnimEndListener.
        ofFloat.addListener(new AdCardShowListener(adCardHolder));
        ofFloat.addListener(new AdCardAnimEndListener(adCardHolder));
        new String(Base64.decode("b2ZGbG9hdCgwZiwgMWYpLmFwcGx5IHsK4oCmcwogICAgICAgICAgICB9CiAgICAgICAgfQ==\n", 0));
        // Each call returns a new, unstarted animator; the caller must start it.
        return ofFloat;
    }
}
