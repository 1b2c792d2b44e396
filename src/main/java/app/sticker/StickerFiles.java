/*
 * Maps a sticker's base name and pack type to the file name that gets sent, and maps a file name's
 * extension to a kind code. Both methods are plain string checks and share no state.
 */
package app.sticker;

/**
 * Sticker file names: which file to send, and its kind (0 still image, 1 gif, 2 webp).
 */
public final class StickerFiles {
    private StickerFiles() {
    }

    /**
     * The file sent for a sticker: for webp packs WhatsApp gets the webp (which it takes
     * animated), for gif and webp packs any other app the gif, and for still packs the png.
     */
    public static String buildFileName(String baseName, String stickerType, String packageName) {
        if ("webp".equals(stickerType) && "com.whatsapp".equals(packageName)) {
            return baseName + "_send.webp";
        }
        // Example: base "cat" with type "gif" gives "cat_send.gif" for any package. A webp pack
        // reaches this line only when the package is not com.whatsapp, and it also gets the gif.
        if ("gif".equals(stickerType) || "webp".equals(stickerType)) {
            return baseName + "_send.gif";
        }
        return baseName + "_send.png";
    }

    /** 1 for a gif, 2 for a webp, 0 for any other (still) image. */
    public static int getFileType(String fileName) {
        // Lower-casing first lets ".GIF" and ".WebP" match too. A null name throws here.
        String name = fileName.toLowerCase();
        if (name.endsWith(".gif")) {
            return 1;
        }
        if (name.endsWith(".webp")) {
            return 2;
        }
        return 0;
    }
}
