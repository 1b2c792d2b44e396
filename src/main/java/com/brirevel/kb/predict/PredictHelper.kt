/*
 * Loads a string-keyed map of PredictRecord entries from a JSON preference once, at construction,
 * alongside mutable lastInput, enabled and dirty fields.
 */
package com.brirevel.kb.predict

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirevel.kb.util.DebugFlags
import app.errorlog.ExceptionReporter
import common.StringUtils3 as StringUtils
import storage.DataStore as PreferenceStore
import app.predict.PredictRecord
import java.util.HashMap

public class PredictHelper {
    @JvmField var predictRecord: HashMap<String, PredictRecord> = HashMap()

    @JvmField var lastInput: String? = null
    @JvmField var enabled = false
    @JvmField var dirty = false

    init {
        try {
            val gson = Gson()
            // A missing key falls back to "{}", which parses to an empty map.
            val st: String = PreferenceStore.getString("key_last_use_predict_record", "{}")
            val map = gson.fromJson<HashMap<String, PredictRecord>>(
                StringUtils.trim(st).toString(),
                object : TypeToken<HashMap<String, PredictRecord>>() {}.type
            )
            // A null or empty parse result becomes a fresh HashMap, so predictRecord is not null
            // after a successful parse.
            predictRecord = if (map == null || map.isEmpty()) {
                HashMap()
            } else {
                map
            }
        } catch (e: Exception) {
            // On any read or parse failure, predictRecord keeps its empty initial map.
            ExceptionReporter.report("com/brirevel/kb/predict/PredictHelper", "<init>", e)
            DebugFlags.logException(e)
        }
    }
}
