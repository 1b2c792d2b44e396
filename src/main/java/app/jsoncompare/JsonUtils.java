/*
 * Deep equality for org.json values: sameValue recurses through objects and arrays and, at the
 * leaves, compares numbers by value and everything else with equals.
 */
package app.jsoncompare;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** Compares JSON values by content. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** Whether both objects hold the same names with equal values (nested objects and arrays too). */
    public static boolean isSame(JSONObject a, JSONObject b) {
        return sameValue(a, b);
    }

    private static boolean sameValue(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject x = (JSONObject) a;
            JSONObject y = (JSONObject) b;
            // Equal sizes, with every key of x found in y holding an equal value, leave y no room
            // for extra keys, so one pass over x is enough.
            if (x.length() != y.length()) {
                return false;
            }
            for (Iterator<String> it = x.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!y.has(key) || !sameValue(x.opt(key), y.opt(key))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            // Arrays match only in the same order: [1,2] and [2,1] differ.
            for (int i = 0; i < x.length(); i++) {
                if (!sameValue(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof Number && b instanceof Number) {
            // Numbers compare as doubles, so Integer 1 and Double 1.0 match; longs beyond 2^53 are
            // rounded to double before the comparison.
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        // Strings, booleans and JSONObject.NULL fall through to equals, so the string "1" and the
        // number 1 differ.
        return a.equals(b);
    }
}
