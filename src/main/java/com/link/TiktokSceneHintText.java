/*
 * Holds the list of hint texts from cloud config, with a built-in default of four phrases.
 */
package com.link;

import java.util.Arrays;
import java.util.List;

/**
 * The cloud config "tiktok_scene_hint_text": the texts whose presence in a field's hint marks a
 * post field (matched case-insensitively as substrings).
 */
public final class TiktokSceneHintText {
    /** Used while the config is absent. */
    public static final TiktokSceneHintText DEFAULT = new TiktokSceneHintText(
            Arrays.asList("caption", "describe your post", "add comment", "add a comment"));

    /**
     * The list is stored as given, not copied. The default's list comes from Arrays.asList and is
     * fixed-size, so adding to it throws UnsupportedOperationException.
     */
    private final List<String> postHintTexts;

    public TiktokSceneHintText(List<String> postHintTexts) {
        this.postHintTexts = postHintTexts;
    }

    public List<String> getPostHintTexts() {
        return postHintTexts;
    }
}
