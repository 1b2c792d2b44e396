package app.keyboard.ui2;

import app.dialog.StickerManager;

/**
 * Callback that releases the sticker manager and always returns null.
 */
public final class ReleaseStickerAction implements gr.a_2 {
    @Override
    public final Object y() {
        StickerManager.release();
        return null;
    }
}
