/*
 * Classifies the focused field for the keyboard's features. Chat input comes from a flag that
 * ConditionUtils sets. Post input comes from the current EditorInfo's hint passed to
 * PostHintMatcher. Hashtag support comes from an exact match of the hint against POST_HINTS, a set
 * fixed at class load and wrapped as unmodifiable.
 */
package hints;

import android.view.inputmethod.EditorInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.keyboard.ui.PostHintMatcher;
import env.AppUtils;

import com.brirevel.kb.util.ConditionUtils;
import com.config.EmotionFlavorConfig;

/**
 * What kind of field is being typed into: a chat input or a post (caption, status, comment).
 */
public final class HintUtils {
    /** Whole hint texts of post fields, matched exactly. */
    public static final Set<String> POST_HINTS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "What's on your mind?", "Write a caption...", "Add a caption...", "Add a comment...",
            "What's happening?", "Post your reply", "Write something...")));

    private HintUtils() {
    }

    /** The field is a chat app's message input, as ConditionUtils found at input start. */
    public static boolean isChatInput() {
        return ConditionUtils.isChatInputField;
    }

    /** The field's hint names a post, as PostHintMatcher matches it. */
    public static boolean isPostInput() {
        EditorInfo info = AppUtils.getEditorInfo();
        // No EditorInfo means no bound field, which counts as not a post.
        return info != null && PostHintMatcher.containsPostHint(info.hintText);
    }

    /** The post hints as an array: the hints of the fields hashtags are suggested in. */
    public static final String[] hintList = POST_HINTS.toArray(new String[0]);

    /** Hashtags fit the field: the build has them on and the field's hint is one of hintList. */
    public static boolean isHashtagSupported(EditorInfo editorInfo) {
        // The match is exact and case-sensitive, so "Write a caption" without the dots does not
        // count. A null EditorInfo or hint gives false.
        return EmotionFlavorConfig.HASHTAG_LOCAL_SWITCH && editorInfo != null && editorInfo.hintText != null
                && Arrays.asList(hintList).contains(editorInfo.hintText.toString());
    }
}
