/*
 * A prediction entry whose content, validity and stat key all come from the sticker's URL; two
 * entries are equal when they share both the input and that URL.
 */
package stickerpredict;

import android.text.TextUtils;

import app.predict.PredictEntry;
import sticker.StickerItem;

/** A predicted sticker: the normalised input it was found for and the sticker itself. */
public final class PredictStickerShortcut extends PredictEntry {
    public String input;
    public StickerItem sticker;

    /** The sticker's image URL. */
    @Override
    public String content() {
        // Null when no sticker is set, which makes isValid false and the stat key null.
        return sticker == null ? null : sticker.url;
    }

    @Override
    public boolean isValid() {
        // A null or empty URL makes the entry invalid.
        return !TextUtils.isEmpty(content());
    }

    @Override
    public String getStatKey() {
        return content();
    }

    /** The same sticker for the same input is the same shortcut. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PredictStickerShortcut)) {
            return false;
        }
        PredictStickerShortcut other = (PredictStickerShortcut) o;
        // Only the sticker's URL is compared, not the object, so two sticker objects with the same
        // URL for the same input are equal.
        return TextUtils.equals(input, other.input) && TextUtils.equals(content(), other.content());
    }

    @Override
    public int hashCode() {
        String content = content();
        // Built from the same two values as equals, with null counting as 0, so equal shortcuts
        // hash alike.
        return 31 * (input == null ? 0 : input.hashCode()) + (content == null ? 0 : content.hashCode());
    }
}
