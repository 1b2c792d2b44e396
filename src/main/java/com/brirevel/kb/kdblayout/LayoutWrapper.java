/*
 * An immutable pair of a locale string and a layout name, both fixed at construction; neither is
 * checked.
 */
package com.brirevel.kb.kdblayout;

/** One keyboard layout offered for a locale, e.g. "QWERTY" for "en_US". */
public final class LayoutWrapper {
    public final String locale;
    public final String layout;

    public LayoutWrapper(String locale, String layout) {
        this.locale = locale;
        this.layout = layout;
    }
}
