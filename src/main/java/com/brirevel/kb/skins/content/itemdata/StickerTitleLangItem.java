/*
 * Read-only pair of a language and the pack's title in that language, with getters only.
 */
package com.brirevel.kb.skins.content.itemdata;

/** A sticker pack's title in one language. */
public class StickerTitleLangItem {
    private String lang;
    private String name;

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }
}
