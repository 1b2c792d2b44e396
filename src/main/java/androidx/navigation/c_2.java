package androidx.navigation;

import app.sticker.StickerLayout;

/**
 * The sticker grid layouts, by the layout type a sticker pack declares.
 */
public final class c_2 {
    private c_2() {
    }

    /** Type 1: three large stickers a row; type 2: two; any other type: four small ones. */
    public static StickerLayout e(int layoutType) {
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
