/*
 * Pairs a picked GIF with its position in its source list; both are fixed when the entry is built.
 */
package com.brirevel.kb.inputview.convenient.gif.data;

/** A GIF being sent: the picked bean and its position in the list it was picked from. */
public final class GifLocalEntry {
    public final GifBean bean;
    public final int position;

    public GifLocalEntry(GifBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }
}
