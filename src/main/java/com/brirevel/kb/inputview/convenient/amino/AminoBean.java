/*
 * An immutable pair of an Amino category and its entry text, both set once in the constructor and
 * read only through getters.
 */
package com.brirevel.kb.inputview.convenient.amino;

import amino.AminoCategory;

/** One entry of the Amino list: its text and the category it was listed under. */
public class AminoBean {
    private final AminoCategory category;
    private final String text;

    public AminoBean(AminoCategory category, String text) {
        this.category = category;
        this.text = text;
    }

    public AminoCategory getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }
}
