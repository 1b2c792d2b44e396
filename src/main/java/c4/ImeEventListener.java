package c4;

/**
 * Events of the IME that the input logic hands to the mediator: a language switch and cleared
 * suggestions.
 */
public interface ImeEventListener {
    void onTextChangedEvent(language.LanguageRegistry languageRegistry);

    void onSubtypeChanged2(language.InputLanguage inputLanguage);

    void clearSuggestions();
}
