/*
 * Parses one suggestion response and reconciles a set of responses with a browser suggestion list.
 * readJson fills id and a list of SugItem, and reports success only when id is non-empty.
 * filterSugs runs only when a boolean preference is on. It collects distinct SugItem hashes,
 * matches them against the keys of IdBrowserSug entries and logs one event per match, then
 * rebuilds the list. In the rebuilt list, History and Bookmark entries are kept only for keys that
 * are still unmatched in that id map.
 */
package app.suggest;

import android.text.TextUtils;
import android.util.Base64;

import com.minovik.business.AppGlobals;
import com.minovik.entity.browser.BaseBrowserSug;
import com.minovik.entity.browser.BookmarkBrowserSug;
import com.minovik.entity.browser.HistoryBrowserSug;
import com.minovik.entity.browser.IdBrowserSug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.skin.util.PrefUtils;
import app.tracking.AppSettings;

public final class SugResponse {
    /**
     * Stays null unless the response carries a non-empty array; filterSugs checks for that.
     */
    public ArrayList items;
    public String id;

    // Drops browser suggestions that duplicate an item of the responses, reporting each match once.
    public static List<BaseBrowserSug> filterSugs(List<SugResponse> sugResponses, List<BaseBrowserSug> list) {
        // If the preference is off, or either input is null or empty, the same list object is
        // returned unchanged.
        if (!PrefUtils.getBoolean(AppGlobals.application, new String(Base64.decode("a2V5X2dvb2dsZV9zdWdfd2hpdGVfbGlzdF9zd2l0Y2g=\n", 0)), false)) {
            return list;
        }
        if (sugResponses == null || sugResponses.size() == 0) {
            return list;
        }
        if (list == null || list.size() == 0) {
            return list;
        }
        // arrayList holds distinct item hashes in first-seen order. hashMap maps each hash to the
        // session id of its first item, so a later item with the same hash does not replace it.
        List<Integer> arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        for (SugResponse sugResponse : sugResponses) {
            if (sugResponse.items != null && sugResponse.items.size() != 0) {
                for (SugItem sugItem : (ArrayList<SugItem>) sugResponse.items) {
                    if (!arrayList.contains(Integer.valueOf(sugItem.hashCode()))) {
                        arrayList.add(Integer.valueOf(sugItem.hashCode()));
                        hashMap.put(sugItem.hashCode(), sugItem.sessionId);
                    }
                }
            }
        }
        HashMap hashMap2 = new HashMap();
        for (BaseBrowserSug baseBrowserSug : list) {
            if (baseBrowserSug instanceof IdBrowserSug) {
                // indexOf returns the first equal element, so equal duplicates share one index.
                // The stored values start out non-null.
                hashMap2.put(((IdBrowserSug) baseBrowserSug).getKey(), Integer.valueOf(list.indexOf(baseBrowserSug)));
            }
        }
        // A matched key stays in the map but its value becomes null. The keep test below then
        // treats it as absent. For example, keys 7 and 9 with item hash 9 log once and leave only
        // 7 with a value.
        for (Integer num : arrayList) {
            if (hashMap2.get(num) != null) {
                hashMap2.put(num, null);
                AppSettings.logEvent(120091, (String) hashMap.get(num));
            }
        }
        List<BaseBrowserSug> arrayList2 = new ArrayList();
        // History and Bookmark entries are kept only when their key maps to a non-null value.
        // Entries of any other type are always kept, and all survivors stay in their original
        // order.
        for (int i = 0; i < list.size(); i++) {
            BaseBrowserSug baseBrowserSug2 = (BaseBrowserSug) list.get(i);
            if (baseBrowserSug2 instanceof HistoryBrowserSug) {
                if (hashMap2.get(((HistoryBrowserSug) baseBrowserSug2).getKey()) != null) {
                    arrayList2.add(list.get(i));
                }
            } else if (baseBrowserSug2 instanceof BookmarkBrowserSug) {
                if (hashMap2.get(((BookmarkBrowserSug) baseBrowserSug2).getKey()) != null) {
                    arrayList2.add(list.get(i));
                }
            } else {
                arrayList2.add(list.get(i));
            }
        }
        return arrayList2;
    }

    /**
     * Only id and the suggestion array are kept; the other fields are read and dropped. A missing
     * array or a non-object element throws a JSONException, which is caught, leaving items null or
     * partly filled. An empty array leaves items null.
     */
    public final boolean readJson(JSONObject jSONObject) {
        jSONObject.optBoolean(new String(Base64.decode("YWQ=\n", 0)));
        this.id = jSONObject.optString(new String(Base64.decode("aWQ=\n", 0)));
        jSONObject.optString(new String(Base64.decode("c3VidGl0bGU=\n", 0)));
        jSONObject.optString(new String(Base64.decode("c291cmNl\n", 0)));
        jSONObject.optString(new String(Base64.decode("cHJpY2U=\n", 0)));
        jSONObject.optString(new String(Base64.decode("b2ZmZXJfaWQ=\n", 0)));
        jSONObject.optString(new String(Base64.decode("aWNvbl91cmw=\n", 0)));
        jSONObject.optString(new String(Base64.decode("anVtcF91cmw=\n", 0)));
        jSONObject.optString(new String(Base64.decode("aW1wcmVzc2lvbl91cmw=\n", 0)));
        try {
            JSONArray jSONArray = jSONObject.getJSONArray(new String(Base64.decode("c3Vn\n", 0)));
            if (jSONArray.length() > 0) {
                this.items = new ArrayList();
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    SugItem sugItem = new SugItem();
                    sugItem.readJson(jSONObject2);
                    this.items.add(sugItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success depends only on id. optString returns an empty string for a missing key, which
        // gives false here.
        return !TextUtils.isEmpty(this.id);
    }
}
