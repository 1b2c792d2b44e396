/*
 * Whatever FROM and TO are, convert always takes a JSONObject and returns a Category.
 */
package app.json.mapping;

import org.json.JSONObject;

public interface JsonConverter<FROM, TO> {
    CategoryResolver.Category convert(JSONObject jsonObject);
}
