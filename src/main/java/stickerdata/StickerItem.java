/*
 * A mutable row of the trending list that also decides its own visibility and localised title from
 * the default locale. isExcluded checks the exclude list first and then the include list.
 * getLocalizedText picks a text from a language array. Both compare only the language part of the
 * locale, ignoring case.
 */
package stickerdata;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the trending sticker list: a category title or one sticker of that category, as
 * TrendingStickerPage.parseCategories reads them from the server's JSON.
 */
public final class StickerItem {
    public boolean isTitle;
    public String category;
    /** Comma-separated languages the item is shown for; empty for all. */
    public String language;
    /** Comma-separated languages the item is hidden for. */
    public String excludeLanguage;
    /** The title in several languages: [{"lang":"en","text":"..."}, ...]; may be null. */
    public JSONArray titleLangs;
    public String name;
    public String tag;
    /** The full sticker, downloaded and shared. */
    public String iconUrl;
    /** The preview shown in the grid. */
    public String showIconUrl;
    public int isCache;
    /** 1 for a GIF preview, 0 otherwise. */
    public int imageType;
    /** The last path segment of iconUrl. */
    public String fileName;
    /** Set when the sticker was tapped before its download ended: it is shared once it has. */
    public boolean pendingShare;

    /** Whether the item is hidden for the device's language. */
    public boolean isExcluded() {
        String current = Locale.getDefault().getLanguage();
        // Exclusion wins, so a language listed in both fields is hidden.
        if (contains(excludeLanguage, current)) {
            return true;
        }
        // Example: on device "en", language "fr, de" hides the item; an empty language field shows
        // it to every language that is not excluded.
        return !TextUtils.isEmpty(language) && !contains(language, current);
    }

    private static boolean contains(String languages, String current) {
        // A null or empty list matches nothing.
        if (TextUtils.isEmpty(languages)) {
            return false;
        }
        for (String lang : languages.split(",")) {
            // Entries are trimmed, so "en, fr" matches "fr"; only language codes compare, so the
            // device's "en" does not match an entry "en_US".
            if (lang.trim().equalsIgnoreCase(current)) {
                return true;
            }
        }
        return false;
    }

    /** The text of langs for the device's language, else fallback. */
    public static String getLocalizedText(JSONArray langs, String fallback) {
        if (langs != null) {
            String current = Locale.getDefault().getLanguage();
            for (int i = 0; i < langs.length(); i++) {
                JSONObject entry = langs.optJSONObject(i);
                // The first entry with the device language and non-empty text wins; entries that
                // are not objects, or that lack "lang" or "text", are skipped because optString
                // gives "".
                if (entry != null && current.equalsIgnoreCase(entry.optString("lang"))
                        && !TextUtils.isEmpty(entry.optString("text"))) {
                    return entry.optString("text");
                }
            }
        }
        // Also returned when the array is null or no entry matches.
        return fallback;
    }
}
