/*
 * A plain holder with public fields and no checks; they start as 0 and null.
 */
package sticker;

/** One sticker that a predicted keyword offers; type 1 is an image loaded from url. */
public final class StickerItem {
    public int type;
    public String url;
}
