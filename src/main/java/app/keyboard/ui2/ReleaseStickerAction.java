/*
 * Function0 that calls StickerManager.release and returns null to its Kotlin caller.
 */
package app.keyboard.ui2;

import app.dialog.StickerManager;

public final class ReleaseStickerAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        StickerManager.release();
        return null;
    }
}
