/*
 * An immutable message pairing the saved APK path with the pack's package name.
 */
package events;

/** A sticker pack's APK finished downloading: where it was saved and the pack's package. */
public class StickerDownloadEvent {
    public final String path;
    public final String packageName;

    public StickerDownloadEvent(String path, String packageName) {
        this.path = path;
        this.packageName = packageName;
    }
}
