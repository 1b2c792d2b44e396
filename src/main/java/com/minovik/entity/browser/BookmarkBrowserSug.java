/*
 * Marks a keyed suggestion as coming from the bookmarks; it adds nothing but its type.
 */
package com.minovik.entity.browser;

/** A browser suggestion from the bookmarks. */
public class BookmarkBrowserSug extends IdBrowserSug {
    public BookmarkBrowserSug(int key) {
        super(key);
    }
}
