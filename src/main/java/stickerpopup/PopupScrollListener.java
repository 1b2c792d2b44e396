/*
 * Forwards each horizontal scroll change to PredictStickerView.loadVisibleImages with the new x
 * offset; the old offset is not passed on.
 */
package stickerpopup;

import app.sticker.PredictStickerView;
import com.brirevel.kb.widget.ScrollChangeHorizontalScrollView;

/** Loads the popup's sticker images that a horizontal scroll brings into sight. */
public final class PopupScrollListener implements ScrollChangeHorizontalScrollView.ScrollChangeListener {
    public final PredictStickerView popup;

    public PopupScrollListener(PredictStickerView popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollChanged(int x, int oldX) {
        popup.loadVisibleImages(x);
    }
}
