/*
 * A mutable suggestion record: only type is fixed at construction. word, url and isAd are set
 * afterwards and start as null, null and false.
 */
package com.minovik.entity.browser;

/** One suggestion of the browser search box: a word, the link it opens and whether it is an ad. */
public class BrowserSuggestion {
    /** The kind of suggestion; 1 is a preset word. */
    public final int type;
    public String word;
    public String url;
    public boolean isAd;

    public BrowserSuggestion(int type) {
        this.type = type;
    }
}
