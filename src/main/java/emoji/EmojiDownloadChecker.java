/*
 * Holds one shared Paint and checks with hasGlyph whether its default typeface can draw an emoji
 * string. A null or empty emoji gives false.
 */
package emoji;

import android.graphics.Paint;

/**
 * Tells whether an emoji is available to the text renderer, that is whether the font on the
 * device (the built-in one or a downloaded emoji font) can draw it.
 */
public final class EmojiDownloadChecker {
    private static final EmojiDownloadChecker INSTANCE = new EmojiDownloadChecker();

    private final Paint paint = new Paint();

    private EmojiDownloadChecker() {
    }

    public static EmojiDownloadChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because every caller shares the one Paint instance.
     */
    public synchronized boolean isDownloaded(String emoji) {
        return emoji != null && !emoji.isEmpty() && paint.hasGlyph(emoji);
    }
}
