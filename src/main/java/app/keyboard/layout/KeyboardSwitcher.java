package app.keyboard.layout;

import com.android.inputmethod.keyboard.MainKeyboardView;

/**
 * Chooses which keyboard of the layout set the keyboard view shows, and moves between letters,
 * shifted letters and symbols as the shift (-1) and symbols (-3) keys are pressed. A shift taken
 * by hand or set automatically lasts for one letter; caps lock lasts until shift is pressed.
 */
public final class KeyboardSwitcher {
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -3;

    public MainKeyboardView keyboardView;
    public InputTypeUtils layoutSet;
    /** Set while the language config refreshes. */
    public volatile boolean isRefreshing;
    private KeyboardLayout currentKeyboard;

    /** Links the view both ways, so its key presses come back here; shows the current keyboard. */
    public void setKeyboardView(MainKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
        keyboardView.keyboardSwitcher = this;
        if (currentKeyboard != null) {
            keyboardView.setKeyboard(currentKeyboard);
        }
    }

    public KeyboardLayout getCurrentKeyboard() {
        return currentKeyboard;
    }

    /** Takes a new layout set (new field or language) and shows its letters. */
    public void loadKeyboard(InputTypeUtils layoutSet) {
        this.layoutSet = layoutSet;
        setKeyboard(RecommendPanel.ELEMENT_ALPHABET);
    }

    public void setKeyboard(int elementId) {
        currentKeyboard = layoutSet.getKeyboard(elementId, false);
        if (keyboardView != null) {
            keyboardView.setKeyboard(currentKeyboard);
        }
    }

    /** Follows a key press that the keyboard view has sent on. */
    public void onCodeInput(int code) {
        if (currentKeyboard == null) {
            return;
        }
        RecommendPanel id = currentKeyboard.layoutSet;
        if (code == CODE_SHIFT) {
            if (id.isAlphabetKeyboard()) {
                setKeyboard(id.isAlphabetShifted() ? RecommendPanel.ELEMENT_ALPHABET : RecommendPanel.ELEMENT_ALPHABET_MANUAL_SHIFTED);
            } else if (id.isNumberLayout()) {
                // The phone pad and its symbols swap; the number pad stays.
                setKeyboard(id.elementId == RecommendPanel.ELEMENT_PHONE ? RecommendPanel.ELEMENT_PHONE_SYMBOLS
                        : id.elementId == RecommendPanel.ELEMENT_PHONE_SYMBOLS ? RecommendPanel.ELEMENT_PHONE : id.elementId);
            } else {
                setKeyboard(id.elementId == RecommendPanel.ELEMENT_SYMBOLS ? RecommendPanel.ELEMENT_SYMBOLS_SHIFTED : RecommendPanel.ELEMENT_SYMBOLS);
            }
        } else if (code == CODE_SWITCH_ALPHA_SYMBOL) {
            setKeyboard(id.isAlphabetKeyboard() ? RecommendPanel.ELEMENT_SYMBOLS : RecommendPanel.ELEMENT_ALPHABET);
        } else if (code > 0 && Character.isLetter(code) && (id.elementId == RecommendPanel.ELEMENT_ALPHABET_MANUAL_SHIFTED
                || id.elementId == RecommendPanel.ELEMENT_ALPHABET_AUTOMATIC_SHIFTED)) {
            setKeyboard(RecommendPanel.ELEMENT_ALPHABET);
        }
    }
}
