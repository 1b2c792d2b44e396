/*
 * Holds one suggestion row parsed from JSON. readJson keeps the word, prefix and session id, and
 * hashCode builds an identity from the lowercased prefix and word joined by a fixed separator.
 * SugResponse.filterSugs compares that hash against browser suggestion keys.
 */
package app.suggest;

import android.util.Base64;

import org.json.JSONObject;

public final class SugItem {
    public String word;
    public String prefix;
    public String sessionId;

    public final void readJson(JSONObject jSONObject) {
        jSONObject.optString(new String(Base64.decode("cmFuaw==\n", 0)));
        this.word = jSONObject.optString(new String(Base64.decode("d29yZA==\n", 0)));
        this.prefix = jSONObject.optString(new String(Base64.decode("cHJlZml4\n", 0)));
        jSONObject.optString(new String(Base64.decode("aGxfcG9z\n", 0)));
        this.sessionId = jSONObject.optString(new String(Base64.decode("c2Vzc2lvbl9pZA==\n", 0)));
    }

    @Override
    public final int hashCode() {
        // Null fields count as empty and case is ignored, so prefix "Foo" with word "Bar" hashes
        // the same as "foo" with "bar".
        return new StringBuilder().append(this.prefix != null ? this.prefix.toLowerCase() : "").append(new String(Base64.decode("cGx1dHVz\n", 0))).append(this.word != null ? this.word.toLowerCase() : "").toString().hashCode();
    }
}
