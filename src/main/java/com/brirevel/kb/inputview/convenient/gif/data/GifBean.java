/*
 * Plain data holder for one GIF result, with its pixel size in width and height and the list it
 * came from.
 */
package com.brirevel.kb.inputview.convenient.gif.data;

/** One GIF of a search result: its id, the file sent, the small preview shown, and where it came from. */
public class GifBean {
    public String id;
    public String url;
    public String previewUrl;
    public int width;
    public int height;
    /** The provider or list the GIF came from, reported with a pick ("tenor", "gifskey", "history"). */
    public String fromWhere;
}
