/*
 * Starts the fragment's image loop on the first global layout; once animIndex leaves 0, later
 * layout passes do nothing.
 */
package guide;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EnableGuideFragment fragment;

    public LayoutListener(EnableGuideFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (fragment.animIndex == 0) {
            EnableGuideFragment.advanceAnimation(fragment);
        }
    }
}
