/*
 * Wraps a JSON object parsed from a string; any parse failure, including null input, leaves an
 * empty object instead of throwing.
 */
package app.bigdata;

import org.json.JSONObject;

public final class JsonData {
    public final JSONObject json;

    public JsonData(String jsonString) {
        JSONObject object;
        try {
            object = new JSONObject(jsonString);
        } catch (Exception ex) {
            object = new JSONObject();
        }
        json = object;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
