/*
 * Holds one sticker category; getName picks a translated label from langs and otherwise returns
 * the default name field.
 */
package com.brirevel.kb.aisticker.data.model;

import java.util.List;

/** A sticker style the generator offers: id sent with the prompt, icon, and its name per language. */
public class AiStickerCategory {
    public int id;
    public String name;
    public String icon;
    public List<Lang> langs;

    /** The category's name in one language. */
    public static class Lang {
        public String lang;
        public String text;
    }

    /** The name in the language given (e.g. "fr"), else the default name. */
    public String getName(String language) {
        if (langs != null) {
            for (Lang l : langs) {
                // The match is exact and case-sensitive, so "fr" does not match "fr-FR" or "FR".
                // The first matching entry that has text wins, and later duplicates are ignored.
                if (l.lang != null && l.lang.equals(language) && l.text != null) {
                    return l.text;
                }
            }
        }
        return name;
    }
}
