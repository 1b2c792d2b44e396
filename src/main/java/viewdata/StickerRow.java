/*
 * Plain holder of the two sticker slots of one store row; color1 goes with item1 and color2 with
 * item2.
 */
package viewdata;

import com.brirevel.kb.skins.content.itemdata.StickerItem;

/** One row of the sticker store: two stickers (item2 null on an odd last row) and their placeholder colours. */
public class StickerRow {
    public StickerItem item1;
    public StickerItem item2;
    public int color1;
    public int color2;
}
