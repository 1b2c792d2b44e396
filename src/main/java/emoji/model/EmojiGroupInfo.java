/*
 * Keeps its own copy of an emoji-to-image-file map and a mode. Later changes to the caller's map
 * do not reach it, and a null map makes the constructor throw NullPointerException.
 */
package emoji.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A group of emojis that have their own images (emoji to image file), and the group's mode: in
 * mode 1 an emoji that the text font can draw is shown as text instead.
 */
public final class EmojiGroupInfo {
    private final Map<String, String> imagePaths = new HashMap<>();
    private final int mode;

    public EmojiGroupInfo(Map<String, String> imagePaths, int mode) {
        this.imagePaths.putAll(imagePaths);
        this.mode = mode;
    }

    public boolean contains(String emoji) {
        return imagePaths.containsKey(emoji);
    }

    public int getMode() {
        return mode;
    }

    /** The image file of the emoji, null when it is not in the group. */
    public String getImagePath(String emoji) {
        return imagePaths.get(emoji);
    }
}
