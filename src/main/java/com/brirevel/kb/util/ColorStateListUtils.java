/*
 * Builds ColorStateList objects from plain ARGB ints, either one color for every state or one
 * color per view state; each call returns a new list that shares nothing with the others.
 */
package com.brirevel.kb.util;

import android.content.res.ColorStateList;

/** Builds color state lists for pressed and selected states. */
public final class ColorStateListUtils {
    private ColorStateListUtils() {
    }

    /** One color for every state. */
    public static ColorStateList fromColor(int color) {
        return ColorStateList.valueOf(color);
    }

    /** The pressed color while pressed, the normal color otherwise. */
    public static ColorStateList withPressedColor(int normalColor, int pressedColor) {
        // A ColorStateList takes the first state set the view matches, and the empty set matches
        // any state, so it must come last as the fallback.
        return new ColorStateList(
                new int[][] {{android.R.attr.state_pressed}, {}},
                new int[] {pressedColor, normalColor});
    }

    /** The selected color while selected, the pressed color while pressed, the normal color otherwise. */
    public static ColorStateList withSelectedAndPressedColors(int selectedColor, int pressedColor, int normalColor) {
        // Selected is listed before pressed, so a view that is both selected and pressed shows
        // selectedColor.
        return new ColorStateList(
                new int[][] {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[] {selectedColor, pressedColor, normalColor});
    }
}
