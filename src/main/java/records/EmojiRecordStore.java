/*
 * The records live as one joined string. loadRecent splits it into a new mutable list, and add
 * rewrites the whole string after moving the query to the front.
 */
package records;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.skin.util.PrefUtils;

/** The emoji search's past queries ("key_emoji_search_records", joined by ":::"), newest first, at most 10. */
public final class EmojiRecordStore {
    private static final String KEY = "key_emoji_search_records";
    private static final int MAX = 10;

    private EmojiRecordStore() {
    }

    public static ArrayList<String> loadRecent(Context context) {
        String stored = PrefUtils.getString(context, KEY, "");
        // An empty string means no records; splitting it would give one empty entry instead.
        return stored.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(stored.split(":::")));
    }

    /** Puts the query first, once. */
    public static void add(Context context, String query) {
        ArrayList<String> records = loadRecent(context);
        // Removes an earlier copy, so a repeated query moves to the front instead of appearing
        // twice.
        records.remove(query);
        records.add(0, query);
        // Trims from the end, dropping the oldest. For example, 10 stored records plus a new one
        // leave the newest 10.
        while (records.size() > MAX) {
            records.remove(records.size() - 1);
        }
        PrefUtils.putString(context, KEY, TextUtils.join(":::", records));
    }
}
