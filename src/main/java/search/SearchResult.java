/*
 * Parses a search response JSON object into a list of suggestions, and returns false only for an
 * object with no keys.
 */
package search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResult extends BaseItem {
    public List<DataRecord> items;

    public final boolean parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.length() <= 0) {
            return false;
        }
        jsonObject.optString("base_url");
        JSONArray array = jsonObject.optJSONArray("data");
        // A missing or empty data array returns true but leaves items as it was.
        int length = array == null ? 0 : array.length();
        if (length > 0) {
            ArrayList<DataRecord> data = new ArrayList<>();
            int i = 0;
            while (i < length) {
                SearchSug searchSug = new SearchSug();
                JSONObject item = array.getJSONObject(i);
                searchSug.id = item.optString("id");
                searchSug.word = item.optString("word");
                searchSug.prefix = item.optString("prefix");
                // Entries whose word is missing or empty are dropped; an element that is not an
                // object makes getJSONObject throw JSONException to the caller.
                if (!TextUtils.isEmpty(searchSug.word)) {
                    data.add(searchSug);
                }
                i += 1;
            }
            this.items = data;
        }
        return true;
    }
}
