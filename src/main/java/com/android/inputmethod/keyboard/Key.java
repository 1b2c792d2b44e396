/*
 * Holds one key's fixed geometry, its mutable position and behaviour flags, and its skin. The
 * constructor derives a hit box larger than the drawn key. Touch code tests points against that
 * hit box, then falls back to squaredDistanceToEdge, which measures from the drawn key. bindSkin
 * replaces the whole skin at once, turning colour strings and fractional insets into values ready
 * for drawing.
 */
package com.android.inputmethod.keyboard;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.keyboard.layout.KeyboardLayout;

/**
 * One key of a keyboard: its code, label, place in the layout (row y, column) and pixel bounds,
 * plus the skin data that KeyboardLayout.applyStyle binds onto it.
 */
public class Key {
    /** Background types: letters, function keys (shift, delete, switch), enter and space. */
    public static final int BACKGROUND_NORMAL = 1;
    public static final int BACKGROUND_FUNCTIONAL = 2;
    public static final int BACKGROUND_ACTION = 5;
    public static final int BACKGROUND_SPACEBAR = 6;

    public final int code;
    /** The label drawn on the key; setLabelText replaces it on keys with followsLabelText set. */
    public String label;
    /** The touch area, which includes the gaps around the visible key. */
    public final Rect hitBox = new Rect();
    public final int x;
    public final int top;
    public final int width;
    public final int height;
    /** Row index within the keyboard. */
    public int y;
    /** Column index within its row. */
    public int column;
    /** Background type, one of the BACKGROUND_ constants. */
    public int backgroundType;
    /** True for a key of the number row. */
    public boolean inNumberRow;
    /** True for a key whose label follows the keyboard's label text (the space bar). */
    public boolean followsLabelText;
    /** True for a key that repeats while held (delete). */
    public boolean repeatable;
    /** The keys a long press offers; the first one is the key itself. Null when it offers none. */
    public keyspec.MoreKeySpec[] moreKeys;

    // Skin data bound by bindSkin(...).
    public Drawable icon;
    public Drawable background;
    public String sound;
    public int textColor;
    public final Rect insets = new Rect();
    public boolean showIcon;
    public int iconColor;

    /**
     * A key at (x, top) of the given size; the hit box is the key grown by half the gaps on each
     * side, so neighbouring keys share their borders.
     */
    public Key(int code, String label, int x, int top, int width, int height, int horizontalGap, int verticalGap) {
        this.code = code;
        this.label = label;
        this.x = x;
        this.top = top;
        this.width = width;
        this.height = height;
        // For example, x=10, width=50 and gap 5 give left 8 and right 63, because the odd pixel
        // goes right via (gap+1)/2. The next key, at x=65, then starts its hit box at 63, so the
        // two meet with no uncovered pixel.
        hitBox.set(x - horizontalGap / 2, top - verticalGap / 2,
                x + width + (horizontalGap + 1) / 2, top + height + (verticalGap + 1) / 2);
    }

    /** A key given only by its code, hit box and label, as the dictionary engine takes it. */
    public Key(int code, Rect hitBox, String label) {
        // Zero gaps make the hit box equal to the given rect.
        this(code, label, hitBox.left, hitBox.top, hitBox.width(), hitBox.height(), 0, 0);
    }

    public int getCode() {
        return code;
    }

    /** Same as getCode. */
    public int h() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isOnKey(int px, int py) {
        return hitBox.contains(px, py);
    }

    /** Squared distance from the point to the nearest edge of the key; 0 inside the key. */
    public int squaredDistanceToEdge(int px, int py) {
        int right = x + width;
        int bottom = top + height;
        // Clamps the point into the drawn key, not the hit box, and measures to that clamped
        // point. For example, a key spanning 0..50 by 0..40 and the point (60, 20) clamp to (50,
        // 20), giving 100.
        int edgeX = px < x ? x : (px > right ? right : px);
        int edgeY = py < top ? top : (py > bottom ? bottom : py);
        int dx = px - edgeX;
        int dy = py - edgeY;
        return dx * dx + dy * dy;
    }

    /**
     * Binds one key's skin: icon, background, sound, text colour, insets (fractions of the key
     * size), whether the icon is drawn instead of the label, and the icon tint. Nulls clear each
     * value, so binding with all nulls drops the skin.
     */
    public void bindSkin(KeyboardLayout keyboard, Drawable icon, Drawable background, String sound, String color,
                  Float insetsLeft, Float insetsRight, Float insetsTop, Float insetsBottom,
                  Boolean showIcon, String colorFilter) {
        this.icon = icon;
        this.background = background;
        this.sound = sound;
        this.textColor = parseColor(color);
        // Rect.set takes left, top, right, bottom, so the right inset comes third. Each ratio is a
        // fraction of the key's own size, e.g. 0.1 on a 60-pixel-wide key gives 6.
        insets.set(scale(insetsLeft, width), scale(insetsTop, height), scale(insetsRight, width), scale(insetsBottom, height));
        // With no explicit flag, any given icon is drawn in place of the label.
        this.showIcon = showIcon != null ? showIcon : icon != null;
        this.iconColor = parseColor(colorFilter);
    }

    private static int scale(Float ratio, int size) {
        // The cast truncates toward zero, so 0.05 of 30 (1.5) becomes 1.
        return ratio == null ? 0 : (int) (ratio * size);
    }

    /** 0 means no colour given; a colour that does not parse counts as none. */
    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            // Takes #RRGGBB, #AARRGGBB and the colour names Color.parseColor knows. A colour that
            // parses to 0 (fully transparent black) is also read as no colour.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Spacers have a null label, so they print as their code.
        return label != null ? label : String.valueOf(code);
    }

    /** A blank key that only takes room in its row; it sends nothing. */
    public static class Spacer extends Key {
        public Spacer(int x, int top, int width, int height, int horizontalGap, int verticalGap) {
            // Every Spacer carries code -15 and no label; detectKey, onDraw and dispatchCode all
            // skip it by that code or class.
            super(-15, null, x, top, width, height, horizontalGap, verticalGap);
        }
    }
}
