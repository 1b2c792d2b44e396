/*
 * An immutable holder of one image URL, to be fetched before display.
 */
package preload;

/** An item whose image is fetched ahead of showing it. */
public final class PreloadItem {
    public final String imageUrl;

    public PreloadItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
