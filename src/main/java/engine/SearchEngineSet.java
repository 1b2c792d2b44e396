/*
 * Keeps the selectable engines in list order and the default engine's name. parse appends the
 * engines of a configuration object, indexOf finds one by name, and get reads by position with a
 * bounds check.
 */
package engine;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The search engines the user can pick from, and the default one, as the search configuration
 * (pref key_web_search_engine_v2) gives them: {"default": name, "engines": [engine, ...]}.
 */
public final class SearchEngineSet {
    public final ArrayList<SearchEngine> engines = new ArrayList<>();
    public String defaultName;

    /** The set of the placeholder engine alone. */
    public static SearchEngineSet createDefault() {
        SearchEngineSet set = new SearchEngineSet();
        SearchEngine engine = SearchEngine.createDefault();
        set.engines.add(engine);
        set.defaultName = engine.name;
        return set;
    }

    /**
     * Appends rather than replaces, so parsing into a non-empty set keeps earlier engines; a
     * missing "default" sets "", a missing "engines" array leaves the list as is, and non-object
     * items are skipped.
     */
    public void parse(JSONObject json) {
        this.defaultName = json.optString("default");
        JSONArray array = json.optJSONArray("engines");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                this.engines.add(SearchEngine.fromJson(item));
            }
        }
    }

    /** The position of the engine with this name, -1 if none has it. */
    public int indexOf(String name) {
        for (int i = 0; i < this.engines.size(); i++) {
            // TextUtils.equals treats two nulls as equal; with duplicate names the first match
            // wins.
            if (TextUtils.equals(this.engines.get(i).name, name)) {
                return i;
            }
        }
        return -1;
    }

    /** The engine at index, or null outside the list. */
    public SearchEngine get(int index) {
        return index >= 0 && index < this.engines.size() ? this.engines.get(index) : null;
    }
}
