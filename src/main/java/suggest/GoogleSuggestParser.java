/*
 * Parses a suggestion response into SuggestItem entries tagged with the keyword given to the
 * constructor. The top-level object holds a string field that itself contains a JSON array. parse
 * finds the first nested array in it and collects every string from that array's inner arrays.
 * Each string has matches of a fixed pattern removed, and duplicates are dropped.
 */
package suggest;

import android.text.TextUtils;
import android.util.Base64;

import app.suggest.SuggestItem;
import app.tracking.AppSettings;
import app.tracking.Config;

import parser.BaseParser;
import request.ParseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSuggestParser extends BaseParser<String, List<SuggestItem>> {
    public final String keyword;

    public GoogleSuggestParser(ParseRequest<List<SuggestItem>> org, String keyword) {
        super(org);
        this.keyword = keyword;
    }

    @Override
    public final List<SuggestItem> parse(String data) {
        // Returns null for empty input, a JSON error, or no nested array. Otherwise it returns a
        // list that may be empty.
        List<SuggestItem> result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                if (Config.debug) {
                    new String(Base64.decode("Z29vZ2xlLXN1Zw==\n", 0));
                    new String(Base64.decode("Z29vZ2xlIG9yaWdpbiByZXR1cm46\n", 0));
                }
                JSONObject o = new JSONObject(data);
                // The field value is read as a string and parsed a second time. A missing field
                // gives an empty string, which makes the JSONArray constructor throw.
                JSONArray array = new JSONArray(o.optString(new String(Base64.decode("ZA==\n", 0))));
                JSONArray suggests = null;
                // the first nested array holds the suggestions
                for (int i = 0, length = array.length(); i < length; i++) {
                    Object element = array.opt(i);
                    // Elements before the first array are skipped, and any later arrays are
                    // ignored.
                    if (element instanceof JSONArray) {
                        suggests = (JSONArray) element;
                        break;
                    }
                }
                // result is still null at this point, so this returns null.
                if (suggests == null) {
                    return result;
                }
                int length = suggests.length();
                List<SuggestItem> organics = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    // Entries that are not arrays are skipped. Inside an inner array, only String
                    // elements become items.
                    JSONArray innerSuggests = suggests.optJSONArray(i);
                    if (null != innerSuggests) {
                        for (int j = 0, innerSuggestslength = innerSuggests.length(); j < innerSuggestslength; j++) {
                            Object suggest = innerSuggests.opt(j);
                            if (suggest instanceof String) {
                                SuggestItem item = new SuggestItem();
                                item.type = 1;
                                // Every match of the decoded regular expression is removed from
                                // the suggestion text.
                                String text = ((String) suggest).replaceAll(new String(Base64.decode("PC8/W14+XSs+\n", 0)), "");
                                if (null != text) {
                                    item.text = text;
                                }
                                item.source = keyword;
                                // Duplicates are found through SuggestItem.equals. contains scans
                                // the list, so each insert costs time linear in the items
                                // collected so far.
                                if (!organics.contains(item)) {
                                    organics.add(item);
                                }
                            }
                        }
                        if(Config.debug){
                            new String(Base64.decode("Z29vZ2xlLXN1Zw==\n", 0));
                            organics.toString();
                        }
                    }
                }
                return organics;
            } catch (JSONException e) {
                e.printStackTrace();
                AppSettings.logEvent(120056, null);
            }
        }
        return null;
    }
}
