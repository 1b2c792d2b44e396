/*
 * Holds the placeholder colour resource ids shared by the gallery and sticker screens.
 */
package com.brirevel.kb.util;

import com.brirevel.kb.R;

/** The twelve placeholder colours shown under images that are still loading. */
public final class ColorPalette {
    /**
     * These are colour resource ids, not colour values, so they must be resolved through Resources
     * before drawing. The array is public and mutable, and PlaceholderColors shares this same
     * object.
     */
    public static final int[] COLORS = {
            R.color.item_gallery_placeholderimage_color_1, R.color.item_gallery_placeholderimage_color_2,
            R.color.item_gallery_placeholderimage_color_3, R.color.item_gallery_placeholderimage_color_4,
            R.color.item_gallery_placeholderimage_color_5, R.color.item_gallery_placeholderimage_color_6,
            R.color.item_gallery_placeholderimage_color_7, R.color.item_gallery_placeholderimage_color_8,
            R.color.item_gallery_placeholderimage_color_9, R.color.item_gallery_placeholderimage_color_10,
            R.color.item_gallery_placeholderimage_color_11, R.color.item_gallery_placeholderimage_color_12,
    };

    private ColorPalette() {
    }
}
