package com.brirevel.kb.dictionary.engine;

/**
 * Stand-in for the native engine's term record (see Ime): a word, its extra text (empty when
 * none) and the engine locale it belongs to.
 */
public final class CustomTerm {
    public final String word;
    public final String extra;
    public final String locale;

    public CustomTerm(String word, String extra, String locale) {
        this.word = word;
        this.extra = extra;
        this.locale = locale;
    }
}
