/*
 * Suggestion data whose identity is its text alone.
 */
package app.suggest;

import android.text.TextUtils;

/** One suggestion of a search engine: its text, its type (1 organic) and the keyword it was asked for. */
public final class SuggestItem {
    public int type;
    public String text;
    public String source;

    /** Items with the same text are the same suggestion. */
    @Override
    public boolean equals(Object obj) {
        // type and source are ignored, so the same text asked for under two keywords counts as one
        // item in a set.
        return obj instanceof SuggestItem && TextUtils.equals(text, ((SuggestItem) obj).text);
    }

    @Override
    public int hashCode() {
        // Hashes the text only, to agree with equals; null text hashes to 0.
        return text == null ? 0 : text.hashCode();
    }
}
