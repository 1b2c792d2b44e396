/*
 * Holds the two clip lists in memory and stores them as JSON arrays of the clip texts under two
 * keys of a private shared preferences file. Only text is stored; each list gets its type back
 * from its key when read. Each list is loaded by its getter on first use and cached until release
 * drops it. ClipManager uses the package-level find, remove and add methods to move a copied text
 * to the front, then calls save.
 */
package com.brirevel.kb.inputview.candidate.clipboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.tasks.AppContext;

/**
 * The clip lists, kept in shared preferences: the pinned clips ({@code pinnedList}, also read as
 * {@code pinnedClips}) and the normal ones ({@code normalList}, also {@code clips}), newest first.
 * The lists are read from storage on first use.
 */
public final class ClipDataProvider {
    private static final String TAG = "ClipDataProvider";
    private static final String PREFS = "clipboard_data";
    private static final String KEY_PINNED = "pinned";
    private static final String KEY_NORMAL = "normal";
    /** The most normal clips kept; the oldest goes when a new one comes. */
    private static final int MAX_NORMAL = 50;

    private ArrayList<ClipManager.ClipData> pinnedList;
    private ArrayList<ClipManager.ClipData> normalList;

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** The log under the name the clipboard panel uses. */
    public static final class ClipLogger {
        public static void log(String msg) {
            ClipDataProvider.log(msg);
        }
    }

    /**
     * Synchronized so that two threads do not both read storage and replace each other's list. The
     * returned list is the cached field itself.
     */
    public synchronized ArrayList<ClipManager.ClipData> getPinnedList() {
        if (pinnedList == null) {
            pinnedList = read(KEY_PINNED, ClipManager.ClipData.TYPE_PINNED);
        }
        return pinnedList;
    }

    public synchronized ArrayList<ClipManager.ClipData> getNormalList() {
        if (normalList == null) {
            normalList = read(KEY_NORMAL, ClipManager.ClipData.TYPE_NORMAL);
        }
        return normalList;
    }

    public int pinnedSize() {
        return getPinnedList().size();
    }

    public int normalSize() {
        return getNormalList().size();
    }

    /** Pinned clips first, then the normal ones. */
    public ArrayList<ClipManager.ClipData> getAllClips() {
        // A new list that callers can keep while the stored lists change; the clip objects are
        // shared with the store.
        ArrayList<ClipManager.ClipData> all = new ArrayList<>(getPinnedList());
        all.addAll(getNormalList());
        return all;
    }

    ClipManager.ClipData findPinned(String text) {
        for (ClipManager.ClipData clip : getPinnedList()) {
            // An exact, case-sensitive match is required, and a null text throws here; addClip
            // rules out empty text first.
            if (text.equals(clip.text)) {
                return clip;
            }
        }
        return null;
    }

    ClipManager.ClipData removeNormal(String text) {
        ArrayList<ClipManager.ClipData> list = getNormalList();
        for (int i = 0; i < list.size(); i++) {
            if (text.equals(list.get(i).text)) {
                // Only the first equal clip is removed and returned.
                return list.remove(i);
            }
        }
        return null;
    }

    void addNormal(ClipManager.ClipData clip) {
        ArrayList<ClipManager.ClipData> list = getNormalList();
        // Index 0 holds the newest clip, so trimming from the end drops the oldest ones.
        list.add(0, clip);
        // Example: 50 normal clips plus one new one make 51, and the last one is removed, leaving
        // 50. Pinned clips have no limit here.
        while (list.size() > MAX_NORMAL) {
            list.remove(list.size() - 1);
        }
    }

    /** Writes the lists that are held; a list never read stays as stored. */
    public synchronized void save() {
        SharedPreferences.Editor editor = prefs().edit();
        if (pinnedList != null) {
            editor.putString(KEY_PINNED, write(pinnedList));
        }
        if (normalList != null) {
            editor.putString(KEY_NORMAL, write(normalList));
        }
        // apply writes to disk in the background, but the lists in memory are already current for
        // readers in this process.
        editor.apply();
    }

    synchronized void release() {
        // The next getter call reads storage again, so changes must be saved before this, as
        // ClipManager.clear does.
        pinnedList = null;
        normalList = null;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static ArrayList<ClipManager.ClipData> read(String key, int type) {
        ArrayList<ClipManager.ClipData> list = new ArrayList<>();
        // When nothing is stored the result is an empty list, which is cached and written back as
        // an empty array on the next save.
        String json = prefs().getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(new ClipManager.ClipData(array.getString(i), type));
                }
            } catch (JSONException e) {
                log("bad stored clips: " + e);
            }
        }
        return list;
    }

    private static String write(ArrayList<ClipManager.ClipData> list) {
        JSONArray array = new JSONArray();
        for (ClipManager.ClipData clip : list) {
            array.put(clip.text);
        }
        return array.toString();
    }
}
