/*
 * A single static field that other code sets and reads; it starts null and nothing here clears it.
 */
package lh;

import com.brirevel.kb.aisticker.data.model.AiStickerCategory;

/** The category of the AI sticker last asked for, which its result is reported under. */
public final class StickerCategoryHolder {
    public static AiStickerCategory category;

    private StickerCategoryHolder() {
    }
}
