/*
 * Decides whether an input hint reads like a posting prompt by matching it against configured
 * phrases.
 */
package app.keyboard.ui;

import android.text.TextUtils;

import app.tasks.AppPrefs;
import hintapi.PostHintApi;

import com.link.TiktokSceneHintText;

public final class PostHintMatcher implements PostHintApi {

    public static PostHintMatcher create() {
        return new PostHintMatcher();
    }

    /**
     * Performs a case-insensitive substring match, so the hint "Add a Caption" matches the phrase
     * "caption". Falls back to the default phrase set when no config is stored, and returns false
     * for an empty or null hint.
     */
    public static boolean containsPostHint(CharSequence hint) {
        TiktokSceneHintText hintResource = (TiktokSceneHintText) AppPrefs.getConfig(TiktokSceneHintText.class, "tiktok_scene_hint_text");
        if (hintResource == null) hintResource = TiktokSceneHintText.DEFAULT;
        if (TextUtils.isEmpty(hint)) return false;
        String lowerHint = hint.toString().toLowerCase();
        for (String text : hintResource.getPostHintTexts()) {
            if (lowerHint.contains(text.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
