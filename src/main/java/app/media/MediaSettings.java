/*
 * A static, process-wide mode value that starts at 0.
 */
package app.media;

/** Settings of the media (sticker and gif) sending. */
public final class MediaSettings {
    /** How media are sent; 0 is the default. */
    public static int mode;

    private MediaSettings() {
    }
}
