/*
 * A single entry point that makes StickerManager initialize before the sticker store screens show.
 */
package com.brirevel.kb.sticker;

import app.dialog.StickerManager;

/** What the sticker store screens need loaded before they show: the unlocked packs. */
public final class Startup {
    private Startup() {
    }

    public static void init() {
        StickerManager.initialize();
    }
}
