/*
 * Value factory whose invoke reads PlaceholderColors.colors, which initialises that class, then
 * initialises StickerManager and returns null.
 */
package com.brirevel.kb.skins.home.sticker;

import app.dialog.StickerManager;

import function.ValueFactory;

public final class StickerConfigProvider implements ValueFactory {
    @Override
    public Object invoke() {
        int[] colors = PlaceholderColors.colors;
        StickerManager.initialize();
        return null;
    }
}
