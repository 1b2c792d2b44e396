/*
 * Answers from the KeyboardFlavorConfig flag on each call and keeps no state.
 */
package delegate;

import com.config.KeyboardFlavorConfig;

/** Flavour choices of the keyboard's own views. */
public class KeyboardDelegate {
    /** The MIUI-style keyboard shows an emoji button on the strip in place of gif and search. */
    public boolean isEmojiButtonEnabled() {
        return KeyboardFlavorConfig.USE_MIUI_KEYBOARD;
    }
}
