package bridge;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/** Ties the AI sticker panel to the keyboard service that hosts it. */
public final class AiStickerBridge {
    public static final AiStickerBridge INSTANCE = new AiStickerBridge();

    /** The running keyboard service, or null when none is up. */
    public LatinIME getHost() {
        return InputViewSwitcher.INSTANCE.latinIme;
    }
}
