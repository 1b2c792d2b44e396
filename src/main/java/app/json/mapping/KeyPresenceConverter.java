/*
 * Classifies a JSON object as KEYED when it contains one particular key, whatever that key's value
 * is, and returns null otherwise.
 */
package app.json.mapping;

import android.util.Base64;

import org.json.JSONObject;

public final class KeyPresenceConverter implements JsonConverter<JSONObject, CategoryResolver.Category> {
    @Override
    public final CategoryResolver.Category convert(JSONObject json) {
        return json.has(new String(Base64.decode("ZGlyZWN0X25hdl9rZXl3b3Jkcw==\n", 0))) ? CategoryResolver.Category.KEYED : null;
    }
}
