/*
 * Gives the sticker store the shared placeholder colour ids.
 */
package com.brirevel.kb.skins.home.sticker;

import com.brirevel.kb.util.ColorPalette;

/** The sticker store's placeholder colours. */
public final class PlaceholderColors {
    /**
     * This is the same array object as ColorPalette.COLORS, so a write to either is seen by both.
     */
    public static final int[] colors = ColorPalette.COLORS;

    private PlaceholderColors() {
    }
}
