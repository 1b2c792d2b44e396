/*
 * Checks CountStatistics and StatisticEvent against the SharedPreferences store named by
 * CountStatistics.STORE_NAME. Counts and events are held until commit writes them, each as a JSON
 * string with id, count, params and time. The test reads every stored value back and keys the
 * records by id.
 */
package com.brirevel.kb.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Counted and sent events reach the store on commit, one record per id and params. */
    @Test
    public void committedStatisticsAreReadBackWithTheirCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two counts with null params come before the first commit and a third comes after it, so
        // the stored total must reach 3.
        CountStatistics.count(100771, null);
        CountStatistics.count(100771, null);
        StatisticEvent event = new StatisticEvent(201633);
        event.put("upload", "name");
        event.put(35, "systemVersion");
        event.send();
        CountStatistics.commit(app);
        // A later commit adds to the stored count instead of replacing it.
        CountStatistics.count(100771, null);
        CountStatistics.commit(app);

        SharedPreferences store = app.getSharedPreferences(CountStatistics.STORE_NAME, Context.MODE_PRIVATE);
        Map<String, JSONObject> records = new HashMap<>();
        // Every value in the store is treated as a JSON string; a value of another type would fail
        // the cast.
        for (Object value : store.getAll().values()) {
            JSONObject record = new JSONObject((String) value);
            records.put(record.getString("id"), record);
        }
        assertEquals(2, records.size());

        JSONObject counted = records.get("100771");
        assertEquals(3, counted.getInt("count"));
        // Null params are stored as an empty string, while the event's params are a nested JSON
        // string holding name and systemVersion.
        assertEquals("", counted.getString("params"));
        assertTrue(counted.has("time"));

        JSONObject sent = records.get("201633");
        assertEquals(1, sent.getInt("count"));
        JSONObject params = new JSONObject(sent.getString("params"));
        assertEquals("upload", params.getString("name"));
        assertEquals(35, params.getInt("systemVersion"));
    }
}
