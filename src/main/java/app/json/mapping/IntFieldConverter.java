/*
 * Maps a JSON object to a Category by reading one integer field, defaulting to -1, and, for code 1
 * only, a second integer flag field. Codes other than 1, 2, 4 and 6, including a missing field,
 * yield null.
 */
package app.json.mapping;

import android.util.Base64;

import org.json.JSONObject;

public final class IntFieldConverter implements JsonConverter<JSONObject, CategoryResolver.Category> {
    @Override
    public final CategoryResolver.Category convert(JSONObject json) {
        int code = json.optInt(new String(Base64.decode("dGFn\n", 0)), -1);
        switch (code) {
            case 1:
                // Only a flag of exactly 1 picks TYPE_ONE_FLAGGED; a missing flag defaults to 0
                // and gives TYPE_ONE.
                return 1 == json.optInt(new String(Base64.decode("aXNfcHJl\n", 0)), 0) ? CategoryResolver.Category.TYPE_ONE_FLAGGED : CategoryResolver.Category.TYPE_ONE;
            case 2:
                return CategoryResolver.Category.TYPE_TWO;
            case 4:
                return CategoryResolver.Category.TYPE_FOUR;
            case 6:
                return CategoryResolver.Category.TYPE_SIX;
        }
        return null;
    }
}
