/*
 * Holds a text-art string and its category. Equality and hashing come from the text alone, so
 * duplicate art collapses in sets and maps.
 */
package com.brirevel.kb.inputview.convenient.aa;

import android.text.TextUtils;

/** One piece of text art (ASCII art) and the category it belongs to. */
public final class AABean {
    public String text;
    public Category category;

    public static final class Category {
        public String name;
    }

    /** Two beans with the same text are the same art, whatever their category. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AABean && TextUtils.equals(text, ((AABean) o).text);
    }

    @Override
    public int hashCode() {
        // Null text hashes to 0, matching equals, which treats two null texts as equal.
        return text == null ? 0 : text.hashCode();
    }
}
