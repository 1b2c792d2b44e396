/*
 * A plain mutable holder that the layout parser fills from the root element and the keyboard then
 * reads. Every field is public and none is checked.
 */
package keyboard.preview;

import android.graphics.Typeface;

/**
 * The key sizes and colours a layout file gives on its root element. Sizes are absolute pixels
 * when positive; ratios are fractions of the keyboard width, and a negative ratio means unset.
 */
public final class StyleAttributes {
    public Typeface typeface;
    public int keyWidth;
    /**
     * Starts at -1 so that a layout giving no width ratio reads as unset rather than as a zero
     * width. The other ratios start the same way.
     */
    public float keyWidthRatio = -1f;
    public int keyHeight;
    public float keyHeightRatio = -1f;
    public int keyHorizontalGap;
    public float keyHorizontalGapRatio = -1f;
    public float keyTextRatio = -1f;
    public float keyLabelRatio = -1f;
    public float keyIconRatio = -1f;
    public float keyHintRatio = -1f;
    public float keyPreviewRatio = -1f;
    public int keyTextColor;
    public int shadowOffsetX;
    public int shadowOffsetY;
    public int shadowColor;
    public float alphaA;
    public float alphaB;
    public float alphaC;
}
