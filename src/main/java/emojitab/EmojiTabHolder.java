/*
 * Keeps the input service that tapped emoji go through, fixed at construction.
 */
package emojitab;

import com.brirevel.kb.LatinIME;

/** An emoji tab of the keyboard's emoji panel; a tapped emoji goes to the field through actionHandler. */
public class EmojiTabHolder {
    public final LatinIME actionHandler;

    public EmojiTabHolder(LatinIME actionHandler) {
        this.actionHandler = actionHandler;
    }
}
