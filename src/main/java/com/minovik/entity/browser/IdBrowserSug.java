/*
 * Base class for suggestions identified by an int key.
 */
package com.minovik.entity.browser;

/** A browser suggestion known by a key: the hash of the suggestion it stands for. */
public class IdBrowserSug extends BaseBrowserSug {
    public final int key;

    public IdBrowserSug(int key) {
        this.key = key;
    }

    /**
     * Returns the key boxed as an Integer, so it can be used directly as a map key.
     */
    public Integer getKey() {
        return key;
    }
}
