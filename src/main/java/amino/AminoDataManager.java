/*
 * Turns the amino data file into lists of AminoBean entries keyed by category. readFully drains a
 * reader into one string, which a caller can parse as a JSON array for parseCategories. The
 * results build up in the shared categoryMap, so later calls or repeated tags replace the list
 * stored for the same category.
 */
package amino;

import android.content.Context;
import android.text.TextUtils;

import com.brirevel.kb.common.util.ExternalStrageUtil;
import com.brirevel.kb.inputview.convenient.amino.AminoBean;

import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import utils.StreamUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.errorlog.ExceptionReporter;

public final class AminoDataManager {
    public static AminoDataManager instance;
    public final HashMap categoryMap = new HashMap();

    public static String getDataFilePath(Context context) {
        // Example: storage path /sdcard and package name p give
        // /sdcard/Android/data/p/files/Amino/data.dat.
        String dir = ExternalStrageUtil.getStoragePath();
        return dir + "/Android/data/" + context.getPackageName() + "/files/Amino/data.dat";
    }

    public static String readFully(InputStreamReader reader) {
        String result = "";
        try {
            StringWriter writer = null;
            // Any throwable is reported and leaves the result empty, even when some text was
            // already read, because result is only set after the loop ends; the reader is closed
            // in every case.
            try {
                writer = new StringWriter();
                char[] buffer = new char[4096];
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, read);
                }
                result = writer.toString();
            } catch (Throwable t) {
                ExceptionReporter.report("com/brirevel/kb/inputview/convenient/amino/AminoDataManager", "readFully", t);
                t.toString();
            }
        } finally {
            StreamUtils.closeStream(reader);
        }
        return result;
    }

    public HashMap parseCategories(JSONArray categories) {
        for (int i = 0; i < categories.length(); i++) {
            // A slot that is not a JSON object ends parsing there, and the categories built so far
            // are returned.
            JSONObject category = categories.optJSONObject(i);
            if (category == null) {
                return categoryMap;
            }
            String tag = category.optString("tag");
            // A tag that matches no label yields null, so its entries are stored under a null key
            // in the map.
            AminoCategory cat = (AminoCategory) AminoCategory.byLabel.get(tag);

            JSONArray list = category.optJSONArray("list");
            ArrayList items = new ArrayList();

            if (list != null && list.length() != 0) {
                for (int j = 0; j < list.length(); j++) {
                    try {
                        // An entry that is not an object or lacks a word string throws here; it is
                        // reported and skipped without stopping the rest of the category.
                        JSONObject obj = list.getJSONObject(j);
                        String word = obj.getString("word");
                        if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(word.trim())) {
                            // Borders hold several lines, each one its own entry
                            if (cat == AminoCategory.BORDERS) {
                                // For example "ab\n\ncd" gives two entries, ab and cd; parts are
                                // not trimmed, and only empty parts are dropped.
                                String[] parts = word.split("\n");
                                for (String part : parts) {
                                    if (!TextUtils.isEmpty(part)) {
                                        items.add(new AminoBean(cat, part));
                                    }
                                }
                            } else {
                                items.add(new AminoBean(cat, word.trim()));
                            }
                        }
                    } catch (JSONException e) {
                        ExceptionReporter.report("com/brirevel/kb/inputview/convenient/amino/AminoDataManager", "optSubData", e);
                        e.printStackTrace();
                    }
                }
            }
            // A category with a missing or empty list still gets an empty list.
            categoryMap.put(cat, items);
        }
        return categoryMap;
    }
}
