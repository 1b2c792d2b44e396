/*
 * Holds a sticker grid's column counts and dp margins for portrait and landscape. forType builds
 * one of three presets from the pack's layout type. The public fields can be changed afterwards by
 * whoever holds the object, for example the two spacing fields.
 */
package app.sticker;

/**
 * How a sticker grid is laid out: columns and margins (in dp) per orientation.
 */
public final class StickerLayout {
    public int portraitSpanCount;
    public int landscapeSpanCount;
    /** Above the first row and below the last one. */
    public float portraitEdgeMargin;
    public float landscapeEdgeMargin;
    /** On each side of an item. */
    public float portraitSideMargin;
    public float landscapeSideMargin;
    /** Above every row but the first. */
    public float portraitRowMargin;
    public float landscapeRowMargin;
    /** Spacing set by ApkStickerPage when it is given a spacing of its own. */
    public float horizontalSpacing;
    public float verticalSpacing;

    /**
     * Only the span counts differ per orientation here: each margin value is copied into both its
     * portrait and landscape field. horizontalSpacing and verticalSpacing stay 0 until something
     * sets them.
     */
    public StickerLayout(int portraitSpanCount, int landscapeSpanCount, float edgeMargin, float sideMargin, float rowMargin) {
        this.portraitSpanCount = portraitSpanCount;
        this.landscapeSpanCount = landscapeSpanCount;
        this.portraitEdgeMargin = edgeMargin;
        this.landscapeEdgeMargin = edgeMargin;
        this.portraitSideMargin = sideMargin;
        this.landscapeSideMargin = sideMargin;
        this.portraitRowMargin = rowMargin;
        this.landscapeRowMargin = rowMargin;
    }

    /**
     * The grid of the layout type a sticker pack declares. Type 1: three large stickers a row;
     * type 2: two; any other type: four small ones.
     */
    public static StickerLayout forType(int layoutType) {
        // Example: type 1 gives 3 columns in portrait and 5 in landscape, with 8 dp edges, 6 dp
        // sides and 8 dp between rows. Types 0, 3 or negative numbers all fall to the default
        // four-column grid.
        switch (layoutType) {
            case 1:
                return new StickerLayout(3, 5, 8f, 6f, 8f);
            case 2:
                return new StickerLayout(2, 4, 10f, 10f, 10f);
            default:
                return new StickerLayout(4, 7, 6f, 4f, 6f);
        }
    }
}
