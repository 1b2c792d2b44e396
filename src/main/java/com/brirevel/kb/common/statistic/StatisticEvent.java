/*
 * Keeps params in insertion order and sends them as a JSON object string. The same params put in a
 * different order therefore make a different record.
 */
package com.brirevel.kb.common.statistic;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One statistic event with named params. The params are added as (value, name); sending the
 * event counts it in the local store with its params as a JSON object.
 */
public final class StatisticEvent {
    public final int id;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public StatisticEvent(int id) {
        this.id = id;
    }

    /**
     * The arguments are value, then key. A repeated key replaces the earlier value but keeps its
     * first position.
     */
    public void put(Object value, String key) {
        params.put(key, value);
    }

    /** Names the switch or test group that the event belongs to; sent as the param "tag". */
    public void setTag(String tag) {
        // The key is "tag", so put(x, "tag") and setTag overwrite each other.
        params.put("tag", tag);
    }

    public void send() {
        CountStatistics.add(String.valueOf(id), new JSONObject(params).toString());
    }
}
