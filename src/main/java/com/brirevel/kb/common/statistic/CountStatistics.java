/*
 * Collects event counters in memory and merges them into a SharedPreferences store. add groups
 * occurrences under a key made from the id and params, raising the count and stamping the time.
 * commit takes the pending map out under its lock, then adds each record's count to the one
 * already stored. A background HandlerThread lets callers post operation events (what 1) and
 * commits (what 2), so store writes run off the caller's thread. Nothing reaches the store until
 * commit runs.
 */
package com.brirevel.kb.common.statistic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.tasks.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts statistic events and keeps them in the local store. Events are counted in memory, one
 * record per event id and params, and {@link #commit(Context)} adds them to the store: the
 * SharedPreferences file {@link #STORE_NAME}, one entry per record whose value is the JSON object
 * {"id", "params", "count", "time"} (time of the last occurrence, in ms).
 */
public final class CountStatistics {
    /** Name of the SharedPreferences file that holds the committed records. */
    public static final String STORE_NAME = "statistic_records";

    /**
     * The statistics' background handler. what 1 counts an operation event, whose data carries
     * "id" and "type" (1 click, 2 show); what 2 commits the pending records to the store.
     */
    public static final Handler handler;

    /** Counted and not yet committed records, by store key, in order of first occurrence. */
    private static final Map<String, Record> pending = new LinkedHashMap<>();

    static {
        // The thread starts the first time the class is used and is never quit, so its looper
        // lives as long as the process.
        HandlerThread thread = new HandlerThread("statistic");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Bundle data = msg.getData();
                    // An operation event becomes id "operation" with params id|type. For example,
                    // id "banner" with type 2 counts under params "banner|2".
                    add("operation", data.getString("id") + "|" + data.getInt("type"));
                } else if (msg.what == 2) {
                    commit(AppContext.getInstance());
                }
            }
        };
    }

    /**
     * count and time change only under the pending lock. params is already "" instead of null when
     * the record is made.
     */
    private static final class Record {
        final String id;
        final String params;
        int count;
        long time;

        Record(String id, String params) {
            this.id = id;
            this.params = params;
        }
    }

    /** Counts one occurrence of event id with params (null for none). */
    static void add(String id, String params) {
        // null and "" params share one record, because both become "".
        String p = params == null ? "" : params;
        // The key is a JSON array: id "7" with params "a" gives ["7","a"]. Because of this, an id
        // or params that contains a separator cannot collide with another pair, as it could in a
        // simply joined string.
        String key = new JSONArray().put(id).put(p).toString();
        // The lock is on pending because add runs on any thread while commit drains the map.
        synchronized (pending) {
            Record record = pending.get(key);
            if (record == null) {
                record = new Record(id, p);
                pending.put(key, record);
            }
            record.count++;
            record.time = System.currentTimeMillis();
        }
    }

    /** Adds the pending records to the store, each to the count already stored under its key. */
    public static synchronized void commit(Context context) {
        // The method is static synchronized, so two commits cannot read the same stored count and
        // then overwrite each other's sum.
        List<Map.Entry<String, Record>> records;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            // The map is copied and cleared under the lock, so adds made during the write go into
            // an empty map and are not counted twice.
            records = new ArrayList<>(pending.entrySet());
            pending.clear();
        }
        SharedPreferences prefs = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            for (Map.Entry<String, Record> entry : records) {
                Record record = entry.getValue();
                int count = record.count;
                String stored = prefs.getString(entry.getKey(), null);
                if (stored != null) {
                    // For example, a stored count of 5 plus 3 pending gives 8. The stored time and
                    // params are replaced by those of the pending record.
                    count += new JSONObject(stored).getInt("count");
                }
                JSONObject value = new JSONObject();
                value.put("id", record.id);
                value.put("params", record.params);
                value.put("count", count);
                value.put("time", record.time);
                editor.putString(entry.getKey(), value.toString());
            }
        } catch (JSONException e) {
            // If a stored value is not JSON with an int "count", this throws. The drained records
            // are then neither written nor restored to pending.
            throw new IllegalStateException(e);
        }
        // SharedPreferences commit writes synchronously, so the caller blocks until the file is
        // written.
        editor.commit();
    }

    public static void count(int id, String value) {
        add(String.valueOf(id), value);
    }

    public static void count(int id, int value) {
        add(String.valueOf(id), String.valueOf(value));
    }

    /**
     * Counts the opening of the screen that the intent started, under the screen's class name,
     * with the entry it was opened from (the "extra_entry_type" extra). An intent without that
     * extra counts nothing.
     */
    public static void recordIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("extra_entry_type")) {
            return;
        }
        // The intent must name its component, because getComponent is dereferenced here. For
        // example, extra 3 counts the class's full name with params "3", and an extra that is not
        // an int reads as 0.
        add(intent.getComponent().getClassName(), String.valueOf(intent.getIntExtra("extra_entry_type", 0)));
    }

    /** Counts each of the user's input settings (the switches in the default preferences) as key|value. */
    public static void reportInputSettings(Context context) {
        for (Map.Entry<String, ?> entry : androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getAll().entrySet()) {
            // Only boolean entries are counted; strings, ints and sets in the same preferences are
            // skipped. key|true and key|false are separate records.
            if (entry.getValue() instanceof Boolean) {
                add("input_settings", entry.getKey() + "|" + entry.getValue());
            }
        }
    }

    /** Counts each dictionary on the device (a folder under files/dict) as name|md5. */
    public static void reportDictionarySettings(Context context) {
        java.io.File[] dictionaries = new java.io.File(context.getFilesDir(), "dict").listFiles();
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // counted. Plain files inside the folder are counted as well as folders.
        if (dictionaries != null) {
            for (java.io.File dictionary : dictionaries) {
                add("dictionary_settings", dictionary.getName() + "|"
                        + com.brirevel.kb.dictionary.manager.DictionaryUtils.getDictionaryMd5(dictionary.getName()));
            }
        }
    }

    /** Counts the free and the total bytes of the app's data storage as free|total. */
    public static void reportStorageSettings(Context context) {
        java.io.File data = context.getFilesDir();
        // Both sizes are bytes measured at call time, so each distinct pair makes a new record
        // instead of adding to an existing one.
        add("storage_settings", data.getUsableSpace() + "|" + data.getTotalSpace());
    }
}
