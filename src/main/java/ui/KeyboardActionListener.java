/*
 * Routes every key code from the keyboard and the panel buttons. onCodeInput first plays the key
 * sound. It then either handles a control code itself, by changing the shift state or opening a
 * view through the switcher, or turns the code into a character and passes it on. A character goes
 * to the search bar when that bar is showing and accepts it, and to the input logic otherwise. The
 * text-commit methods also go to the input logic, then clear suggestions through the IME's input
 * controller.
 */
package ui;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;
import ime.ImeContext;

/**
 * Receives the keys of the keyboard view and of the panels' buttons. Shift (-1) and caps lock (-2)
 * change the shift state in the state holder, which turns the letters that follow into capitals;
 * -16 brings back the keyboard from a panel; -56 opens the search bar, which then takes the keys;
 * every other code goes to the input logic.
 */
public final class KeyboardActionListener extends app.keyboard.layout.KeyboardListener.NoOpListener implements keyboardview.SuggestionListener {
    public static final int CODE_SHIFT = -1;
    public static final int CODE_CAPSLOCK = -2;
    public static final int CODE_SHOW_KEYBOARD = -16;
    /** The toolbar's close button: the keyboard goes down. */
    public static final int CODE_CLOSE = -22;
    /** The toolbar's clipboard button: the clipboard panel over the keyboard. */
    public static final int CODE_CLIPBOARD = -53;
    /** The toolbar's settings button: the grid of every toolbar entry over the keyboard. */
    public static final int CODE_TOOLBAR_SETTINGS = -20;
    /** The toolbar's language button: the language panel over the keyboard. */
    public static final int CODE_LANGUAGE = -58;
    /** Opens the keyboard's search bar (sent by the toolbar's search once its consent is given). */
    public static final int CODE_SEARCH = -56;
    /** The toolbar's search item: the same search bar. */
    public static final int CODE_SEARCH_ITEM = -45;
    /** The toolbar's sticker entry: the sticker panel (skin, sticker pack and trending pages) over the keyboard. */
    public static final int CODE_STICKER = -60;
    /** The panel tab strip's sticker tab: the same sticker panel. */
    public static final int CODE_STICKER_TAB = -28;
    /** Opens the AI sticker generator over the keyboard. */
    public static final int CODE_AI_STICKER = -61;
    /** The emoji panel's search tab: the emoji search (view 17) with its search bar. */
    public static final int CODE_EMOJI_SEARCH = -52;
    /** The emoji key (toolbar, strip, panel tab strip): the emoji panel over the keyboard. */
    public static final int CODE_EMOJI = -33;
    /** The panel tab strip's text-art tab: the text-art (Amino) lists over the keyboard. */
    public static final int CODE_TEXT_ART = -18;
    /** The panel tab strip's GIF tab: the GIF search with its search bar. */
    public static final int CODE_GIF = -24;

    /**
     * The IME service, used to hide the keyboard and to reach its input controller for clearing
     * suggestions.
     */
    public final LatinIME ime;
    public final w3.InputLogic inputLogic;
    /**
     * Shared shift state: this class changes shiftMode on shift, on caps lock and after each
     * letter it capitalises.
     */
    public final z3.Callback stateHolder;
    /**
     * Opens panels and the keyboard view, and exposes candidateController for the search-bar
     * check.
     */
    public final InputViewSwitcher keyboardSwitcher;

    public KeyboardActionListener(LatinIME ime, w3.InputLogic inputLogic, z3.Callback stateHolder, InputViewSwitcher keyboardSwitcher) {
        this.ime = ime;
        this.inputLogic = inputLogic;
        this.stateHolder = stateHolder;
        this.keyboardSwitcher = keyboardSwitcher;
    }

    /** A key's code, with where it was touched (-1 or 0 for keys sent by a button). */
    public void onCodeInput(int code, int x, int y, boolean isRepeat) {
        // The sound plays for every code, control codes included, before any code is handled.
        v3.InputSessionManager.getInstance().playKeySound(code);
        z3.Callback state = this.stateHolder;
        switch (code) {
            case CODE_SHIFT:
                // From off, shift gives on; from on or from locked, it gives off.
                state.shiftMode = state.shiftMode == z3.Callback.SHIFT_OFF ? z3.Callback.SHIFT_ON : z3.Callback.SHIFT_OFF;
                return;
            case CODE_CAPSLOCK:
                // Caps lock toggles between locked and off: from off or on it locks, and from
                // locked it turns off.
                state.shiftMode = state.shiftMode == z3.Callback.SHIFT_LOCKED ? z3.Callback.SHIFT_OFF : z3.Callback.SHIFT_LOCKED;
                return;
            case CODE_SHOW_KEYBOARD:
                this.keyboardSwitcher.switchView(InputViewSwitcher.VIEW_KEYBOARD, true);
                return;
            case CODE_CLOSE:
                this.ime.hideSelf();
                return;
            case CODE_CLIPBOARD:
                this.keyboardSwitcher.showClipboardView();
                return;
            case CODE_TOOLBAR_SETTINGS:
                this.keyboardSwitcher.showSettingsEntryView();
                return;
            case CODE_LANGUAGE:
                this.keyboardSwitcher.showMushroomLanguageView();
                return;
            case CODE_SEARCH:
            case CODE_SEARCH_ITEM:
                dm.SearchHostView.open(this.keyboardSwitcher);
                return;
            case CODE_STICKER:
            case CODE_STICKER_TAB:
                // The sticker panel is the only panel built with this listener passed in.
                this.keyboardSwitcher.showView(com.brirevel.kb.inputview.convenient.ConvenientLayout.stickerPanel(this.ime, this));
                return;
            case CODE_AI_STICKER:
                keyboard.KeyboardWindow.instance.showOverlay(com.brirevel.kb.emotion.R.layout.layout_ai_sticker_generator);
                return;
            case CODE_EMOJI_SEARCH:
                // The emoji search and the GIF tab open the same search with an empty query. Only
                // the boolean differs: false here, true for CODE_GIF.
                ImeContext.openGifSearch("", false);
                return;
            case CODE_EMOJI:
                this.keyboardSwitcher.showView(com.brirevel.kb.inputview.convenient.ConvenientLayout.emojiPanel(this.ime));
                return;
            case CODE_TEXT_ART:
                this.keyboardSwitcher.showView(com.brirevel.kb.inputview.convenient.ConvenientLayout.textArtPanel(this.ime));
                return;
            case CODE_GIF:
                ImeContext.openGifSearch("", true);
                return;
            default:
                break;
        }
        int output = code;
        // Only positive letter codes are capitalised. One-shot shift ends after a single letter,
        // while caps lock stays. E.g. with shift on, 'a' (97) goes out as 'A' (65) and shift
        // returns to off; with caps lock, 'a' gives 'A' and the lock stays; '1' passes unchanged
        // and leaves shift on.
        if (code > 0 && Character.isLetter(code) && state.shiftMode != z3.Callback.SHIFT_OFF) {
            output = Character.toUpperCase(code);
            if (state.shiftMode == z3.Callback.SHIFT_ON) {
                state.shiftMode = z3.Callback.SHIFT_OFF;
            }
        }
        // While the search bar is shown, the keys type its query.
        app.keyboard.ui2.GrammarCheckSession bar = this.keyboardSwitcher.candidateController;
        // The bar sees the code after capitalisation. When the bar returns false, the code goes on
        // to the input logic, so no key is handled by both.
        if (bar != null && bar.searchHostView != null && bar.searchHostView.isShowing() && bar.searchHostView.onCodeInput(output)) {
            return;
        }
        // isRepeat passes through untouched, so the input logic can treat held keys itself.
        this.inputLogic.onCodeInput(output, isRepeat);
    }

    /** The key is let go. Codes act when they arrive, so nothing is left to do here. */
    public void onReleaseKey(int code, boolean withSliding) {
    }

    /** Commits a text (a translation, a text art); code is the key that sent it, 0 for none. */
    public void onTextInput(int code, String text) {
        // Always appends without replacing and always clears suggestions, unlike commitText, where
        // the caller chooses both.
        this.inputLogic.commitText(text, false);
        this.ime.inputController.clearSuggestions();
    }

    /**
     * Commits a text such as a clipboard item; with replace it takes the place of the word being
     * typed, otherwise it follows it. With notify the suggestions of the word are cleared.
     */
    public void commitText(CharSequence text, boolean replace, boolean notify) {
        this.inputLogic.commitText(text, replace);
        if (notify) {
            this.ime.inputController.clearSuggestions();
        }
    }

    /**
     * A word picked on the suggestion strip takes the place of the word being typed; a letter
     * typed next starts a new word after a space.
     */
    @Override
    public void pickSuggestion(latin.SuggestedWords.SuggestedWordInfo info) {
        // Commits with replace and notify both true, and only then sets justPicked. The commit
        // therefore runs with the flag unchanged, and the cast requires inputLogic to be a
        // w3.InputLogicImpl.
        commitText(info.word, true, true);
        ((w3.InputLogicImpl) this.inputLogic).justPicked = true;
    }
}
