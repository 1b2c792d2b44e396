package w3;

/** Turns the keys and texts the keyboard sends into edits of the field. */
public interface InputLogic {
    /** A key's code: a character, or a negative function code such as delete (-5). */
    void onCodeInput(int code, boolean isRepeat);

    /**
     * Commits a whole text. With replaceComposing the word being typed is dropped for it,
     * otherwise the word stays in the field before the text.
     */
    void commitText(CharSequence text, boolean replaceComposing);
}
