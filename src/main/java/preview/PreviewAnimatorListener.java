/*
 * On every animation frame, writes the animator's current value into the preview view's layout
 * height. It then sets the params back, which triggers a relayout with the new height.
 */
package preview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.brirevel.kb.inputview.lornelio.LorneLioPreviewPage;

/** Grows the preview list's height as the show animation runs. */
public final class PreviewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LorneLioPreviewPage page;

    public PreviewAnimatorListener(LorneLioPreviewPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = page.previewView.getLayoutParams();
        // The animator must produce Integer values; any other value type fails this cast.
        params.height = (Integer) animation.getAnimatedValue();
        page.previewView.setLayoutParams(params);
    }
}
