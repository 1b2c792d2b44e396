/*
 * Holds key geometry, text sizes, colors, shadow and alpha values for a keyboard layout. A style
 * is made either empty or by copying another, and applyStyle then overrides its values from
 * StyleAttributes, scaled to a keyboard width. For most fields, a missing attribute leaves the
 * current value in place: a negative ratio, or a zero color, shadow or alpha. The paired fields
 * with a Px suffix are set to the same values as their plain counterparts in applyStyle.
 */
package keyboard.preview;

import android.graphics.Typeface;

import com.brirevel.kb.util.DisplayModeUtils;
import desk.DeskModeState;

public final class KeyboardStyle {

    public Typeface typeface;
    public Typeface displayTypeface;

    // Key geometry
    public int keyWidth;
    public int keyHeight;
    public int keyHorizontalGap;
    public int keyVerticalGap;

    public int keyWidthPx;
    public int keyHeightPx;
    public int keyHorizontalGapPx;
    public int keyVerticalGapPx;

    public int keyPaddingLeft;
    public int keyPaddingTop;

    // Key visuals
    public int keyTextSize;
    public int keyTextSizePx;

    public int keyHintSize;
    public int keyHintSizePx;

    public int labelPaddingLeft;
    public int labelPaddingRight;
    public int labelPaddingTop;
    public int labelPaddingBottom;

    public int keyLabelSize;
    public int keyLabelSizePx;

    public int keyTextColor;

    public int keyHintTextColor;

    public int keyIconSize;
    public int keyIconSizePx;

    public int keyPreviewSize;
    public int keyPreviewSizePx;

    public int keyPreviewRadius;

    public int functionalTextSize;
    public int functionalTextColor;

    public int hintAlpha;
    public int hintTextSize;
    public int iconPadding;

    public float alphaA;
    public float alphaB;
    public float alphaC;

    public int shadowOffsetX;
    public int shadowOffsetY;
    public int shadowColor;

    public int keyPreviewOffsetX;
    public int keyPreviewOffsetY;
    public int keyPreviewDuration;
    public int keyPreviewDelay;
    public int keyPreviewWidth;
    public int keyPreviewHeight;
    public int keyPreviewPadding;
    public float keyPreviewScale;

    public int flags;

    // Text and icon sizes that KeyboardLayout.applyStyle scales from their base by the theme's
    // key text scale; defaultTypeface is used when the theme gives none.
    public Typeface defaultTypeface;
    public int letterSize;
    public int baseLetterSize;
    public int labelSize;
    public int baseLabelSize;
    public int largeLetterSize;
    public int baseLargeLetterSize;
    public int hintLetterSize;
    public int baseHintLetterSize;
    public int shiftedLetterHintSize;
    public int baseShiftedLetterHintSize;
    public int hintLabelSize;
    public int baseHintLabelSize;
    public int previewTextSize;
    public int basePreviewTextSize;
    public int iconSize;
    public int baseIconSize;

    /**
     * Only part of the fields are copied: the vertical gap, the Px fields, the preview, label and
     * hint extras and the base sizes keep their zero or null defaults. displayTypeface is taken
     * from the source's typeface, not from its displayTypeface.
     */
    public KeyboardStyle(KeyboardStyle in) {
        this.typeface = in.typeface;
        this.keyWidth = in.keyWidth;
        this.keyHeight = in.keyHeight;
        this.keyHorizontalGap = in.keyHorizontalGap;
        this.keyTextSize = in.keyTextSize;
        this.keyLabelSize = in.keyLabelSize;
        this.keyIconSize = in.keyIconSize;
        this.keyHintSize = in.keyHintSize;
        this.keyPreviewSize = in.keyPreviewSize;
        this.keyPaddingLeft = in.keyPaddingLeft;
        this.keyPaddingTop = in.keyPaddingTop;
        this.keyPreviewRadius = in.keyPreviewRadius;
        this.keyTextColor = in.keyTextColor;
        this.shadowOffsetX=in.shadowOffsetX;
        this.shadowOffsetY=in.shadowOffsetY;
        this.shadowColor=in.shadowColor;
        this.alphaA=in.alphaA;
        this.alphaB=in.alphaB;
        this.alphaC=in.alphaC;
        this.flags = in.flags;
        this.displayTypeface = in.typeface;
    }

    /**
     * A negative ratio means unset and yields defaultValue; zero yields 0, and other ratios
     * truncate the product, so 0.1 with width 1080 gives 108 and -1 gives defaultValue.
     */
    public static int scaleValue(float value, int mOriginalKeyboardWidth, int defaultValue) {
        if (value >= 0) {
            return (int) (mOriginalKeyboardWidth * value);
        } else {
            return defaultValue;
        }
    }

    public void applyStyle(int width, StyleAttributes attrs) {
        if (attrs == null) {
            return;
        }
        // The typeface is replaced even when attrs.typeface is null.
        displayTypeface = typeface = attrs.typeface;
        // A positive absolute size wins over the ratio to the keyboard width.
        keyWidth = keyWidthPx = attrs.keyWidth > 0
                ? attrs.keyWidth : scaleValue(attrs.keyWidthRatio, width, keyWidth);
        keyHeight = keyHeightPx = attrs.keyHeight > 0
                ? attrs.keyHeight : scaleValue(attrs.keyHeightRatio, width, keyHeight);

        keyHorizontalGap = keyHorizontalGapPx = attrs.keyHorizontalGap > 0
                ? attrs.keyHorizontalGap : scaleValue(attrs.keyHorizontalGapRatio, width, keyHorizontalGap);

        // In desk mode, attrs.keyTextRatio is scaled by a fixed factor, with the larger one used
        // when DeskModeState.floatLandscape is set.
        if(DisplayModeUtils.isDeskMode()){
            // With ratio 0.05 and width 1000, this gives 37 when floatLandscape is set and 32
            // otherwise, since 32.5 is truncated; a negative ratio stays negative and keeps the
            // current size.
            keyTextSize = keyTextSizePx = scaleValue(
                    attrs.keyTextRatio * (DeskModeState.floatLandscape ? 0.74f : 0.65f),
                    width, keyTextSize);
        } else {
            keyTextSize = keyTextSizePx = scaleValue(attrs.keyTextRatio, width, keyTextSize);
        }
        keyLabelSize = keyLabelSizePx = scaleValue(attrs.keyLabelRatio, width, keyLabelSize);
        keyIconSize = keyIconSizePx = scaleValue(attrs.keyIconRatio, width, keyIconSize);

        keyHintSize = keyHintSizePx = scaleValue(attrs.keyHintRatio, width, keyHintSize);
        keyPreviewSize = keyPreviewSizePx = scaleValue(attrs.keyPreviewRatio, width, keyPreviewSize);

        // A zero attribute keeps the current value, so these fields cannot be set to zero through
        // applyStyle.
        keyTextColor = attrs.keyTextColor == 0 ? keyTextColor : attrs.keyTextColor;
        shadowOffsetX = attrs.shadowOffsetX == 0 ? shadowOffsetX : attrs.shadowOffsetX;
        shadowOffsetY = attrs.shadowOffsetY == 0 ? shadowOffsetY : attrs.shadowOffsetY;
        shadowColor = attrs.shadowColor == 0 ? shadowColor : attrs.shadowColor;
        alphaA=attrs.alphaA == 0 ? alphaA : attrs.alphaA;
        alphaB=attrs.alphaB == 0 ? alphaB : attrs.alphaB;
        alphaC=attrs.alphaC == 0 ? alphaC : attrs.alphaC;
    }

    public KeyboardStyle() {
    }
}
