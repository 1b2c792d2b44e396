/*
 * Routes a loaded Drawable by view type, checked in this order: an ImageView, then the toolbar
 * item, then any other view.
 */
package imagetarget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.keyboard.toolbar.CandidateItemView;

/**
 * Where a loaded image goes: an ImageView's image, a toolbar item's icon view, or another view's
 * background.
 */
public class ImageTarget {
    public final View view;

    public ImageTarget(View view) {
        this.view = view;
    }

    public void onLoaded(Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else if (view instanceof CandidateItemView) {
            CandidateItemView itemView = (CandidateItemView) view;
            // controlView can still be null after this call, and then the item's own background
            // takes the image.
            itemView.ensureControlView();
            if (itemView.controlView != null) {
                itemView.controlView.setImageDrawable(drawable);
            } else {
                itemView.setBackground(drawable);
            }
        } else if (view != null) {
            view.setBackground(drawable);
        }
    }
}
