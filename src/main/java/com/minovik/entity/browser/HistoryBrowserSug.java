/*
 * Marks a keyed suggestion as coming from the history; like the bookmark kind, it adds nothing but
 * its type.
 */
package com.minovik.entity.browser;

/** A browser suggestion from the search history. */
public class HistoryBrowserSug extends IdBrowserSug {
    public HistoryBrowserSug(int key) {
        super(key);
    }
}
