/*
 * Enables CommentDialog's submit button on any rating change, from the user or from code, even
 * while the comment text is empty.
 */
package app.skin.dialog;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final CommentDialog dialog;

    public RatingChangeListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        CommentDialog d = dialog;
        d.submitButton.setEnabled(true);
    }
}
