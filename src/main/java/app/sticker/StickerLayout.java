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
}
