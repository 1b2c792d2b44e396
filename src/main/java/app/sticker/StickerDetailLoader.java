/*
 * An Action whose invoke refreshes StickerManager and returns null, having no result to give.
 */
package app.sticker;

import com.brirevel.kb.sticker.StickerDetailActivity;

import app.dialog.StickerManager;
import app.func.Action;

public final class StickerDetailLoader implements Action {
    @Override
    public final Object invoke() {
        StickerManager.refresh();
        return null;
    }
}
