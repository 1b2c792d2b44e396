/*
 * Holds only static flags. show sets sending and largeSticker; hide clears sending and closes the
 * GIF search through ImeContext.
 */
package preview;

import ime.ImeContext;

/**
 * The emoji/GIF search panel around a pick: show marks a pick being sent (large for a sticker of
 * the sticker row), hide or dismiss closes the search once it went out.
 */
public final class PreviewController {
    /** True from a pick until its send ends. */
    public static boolean sending;
    public static boolean largeSticker;

    private PreviewController() {
    }

    public static void show(boolean large, boolean resultView, boolean fromPreview) {
        sending = true;
        largeSticker = large;
    }

    public static void hide(boolean large, boolean animate) {
        // hide leaves largeSticker as it was, so only sending is reset.
        sending = false;
        ImeContext.closeGifSearch();
    }
}
