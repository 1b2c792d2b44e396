/*
 * A read-only category record: fields are only read through getters, with no setters. The nested
 * NameLang pairs a language code with a text. ToneData reuses NameLang for its own translations,
 * and TypeSelectPopup matches lang against the app language.
 */
package com.brirevel.kb.inputview.candidate.aiassistant.api;

import java.util.List;

/**
 * One category of the AI text assistant as the server lists it: its code (100 grammar check,
 * 200 rewrite, 300 generator), its name with translations, its icon URL and the tones it offers.
 */
public final class CategoryData {
    private int categoryCode;
    private String categoryName;
    private List<NameLang> categoryNameLangs;
    private String icon = "";
    /**
     * The offered tones in list order; TypeSelectPopup's rows and its selected index are positions
     * in a list of ToneData.
     */
    private List<ToneData> tone;

    public int getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The translations of the name; null when the server sends none. */
    public List<NameLang> getCategoryNameLangs() {
        return categoryNameLangs;
    }

    /** The icon URL; empty when there is none. */
    public String getIcon() {
        // A null field is mapped to empty here, so callers never get null even if the initial
        // empty value is overwritten.
        return icon != null ? icon : "";
    }

    public List<ToneData> getTone() {
        return tone;
    }

    /** A name in one language. */
    public static final class NameLang {
        /**
         * TypeSelectPopup compares this with equals against AppInfoUtil.getCurrentLanguage(), so
         * it must use exactly that method's format.
         */
        private String lang;
        private String text;

        public String getLang() {
            return lang;
        }

        public String getText() {
            return text;
        }
    }
}
