/*
 * A static helper that checks whether an emoji is supported by asking a new default Paint whether
 * it has a glyph for the text.
 */
package parser;

import android.graphics.Paint;

import emoji.provider.EmojiDataProvider;

/** Emoji support checks of the emoji search. */
public final class ConfigParser {
    private ConfigParser() {
    }

    /** True when the device's fonts draw the text (an emoji or sequence) as one glyph. */
    public static boolean isSupported(EmojiDataProvider provider, String text) {
        // A new Paint uses the default typeface, so the answer reflects the system fonts.
        return new Paint().hasGlyph(text);
    }
}
