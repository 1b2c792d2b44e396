/*
 * Measures named startup, dictionary and input stages. markStart stamps the wall-clock time for a
 * key, and a later reportTime for the same key turns the elapsed milliseconds into a statistic.
 * Most keys are reported in coarse buckets, a few are also passed to CurrentPackage, and unknown
 * keys are dropped. The shared instance lives in InstanceHolder, and the concurrent map lets
 * different threads mark and report.
 */
package com.brirevel.kb.debug.input;

import com.brirevel.kb.common.statistic.StatisticReporter;

import java.util.concurrent.ConcurrentHashMap;

import timing.CurrentPackage;

public final class TimeManager {
    public static long lastStartMillis;
    public static long lastSuggestMillis;
    /**
     * Holds at most one start time per key, so calling markStart again before reportTime
     * overwrites the earlier time.
     */
    public final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    /**
     * Annotation with no members, used to tag the key parameters below.
     */
    public @interface TimeKey {
    }

    public final void markStart(@TimeKey String key) {
        startTimes.put(key, System.currentTimeMillis());
    }

    public final void reportTime(@TimeKey String key) {
        // Removing the entry means each markStart is reported at most once. A reportTime with no
        // earlier markStart, or a second one, returns here.
        Long startMs = startTimes.remove(key);
        if (startMs == null) {
            return;
        }

        long timeSpent = System.currentTimeMillis() - startMs.longValue();

        if ("app_create".equals(key)) {
            // Startup stages use 100 ms buckets, and integer division truncates: 1,250 ms is
            // reported as 12.
            StatisticReporter.reportInt(200437, ((int) (timeSpent / 100)));
        } else if ("ime_create".equals(key)) {
            StatisticReporter.reportInt(200438, ((int) (timeSpent / 100)));
        } else if ("input_view_create_cold".equals(key)) {
            StatisticReporter.reportInt(200439, ((int) (timeSpent / 100)));
        } else if ("input_view_create_hot".equals(key)) {
            int timeInt = (int) (timeSpent / 100);
            StatisticReporter.reportInt(200440, timeInt);
            CurrentPackage.onInputViewCreateHot(timeInt);
        } else if ("app_oncreate".equals(key)) {
            // These keys send the raw millisecond count as a string instead of a bucketed int.
            StatisticReporter.report(200498, String.valueOf(timeSpent));
        } else if ("ime_oncreate".equals(key)) {
            StatisticReporter.report(200500, String.valueOf(timeSpent));
        } else if ("multi_sp_init".equals(key)) {
            StatisticReporter.report(200496, String.valueOf(timeSpent));
        } else if ("default_sp_init".equals(key)) {
            StatisticReporter.report(200497, String.valueOf(timeSpent));
        } else if ("dictionary_init".equals(key)) {
            // Dictionary stages use 20 ms buckets (250 ms gives 12), code input, suggestion
            // preparation, engine update and event handling use 10 ms, and voice uses 1,000 ms.
            StatisticReporter.reportInt(200441, ((int) (timeSpent / 20)));
        } else if ("dictionary_suggest".equals(key)) {
            int timeInt = (int) (timeSpent / 20);
            StatisticReporter.reportInt(200442, timeInt);
            CurrentPackage.onDictionarySuggest(timeInt);
        } else if ("suggest_total".equals(key)) {
            int timeInt = (int) (timeSpent / 20);
            StatisticReporter.reportInt(200443, timeInt);
            CurrentPackage.onSuggestTotal(timeInt);
        } else if ("code_input".equals(key)) {
            StatisticReporter.reportInt(200444, ((int) (timeSpent / 10)));
        } else if ("get_suggestions_prepare".equals(key)) {
            int timeInt = (int) (timeSpent / 10);
            StatisticReporter.reportInt(200465, timeInt);
            CurrentPackage.onSuggestionsPrepare(timeInt);
        } else if ("update_suggestion_engine".equals(key)) {
            StatisticReporter.reportInt(200466, ((int) (timeSpent / 10)));
        } else if ("voice_total".equals(key)) {
            StatisticReporter.reportInt(200467, ((int) (timeSpent / 1000)));
        } else if ("start_cold".equals(key)) {
            int timeInt = (int) (timeSpent / 100);
            StatisticReporter.reportInt(200479, timeInt);
            CurrentPackage.onStartCold(timeInt);
        } else if ("new_start_cold".equals(key)) {
            StatisticReporter.reportInt(200795, ((int) (timeSpent / 100)));
        } else if ("up_handle_event".equals(key)) {
            StatisticReporter.reportInt(200518, ((int) (timeSpent / 10)));
        }
    }

    public static final class InstanceHolder {
        /**
         * The JVM initialises this holder on first access to instance, which creates the
         * TimeManager lazily and only once.
         */
        public static final TimeManager instance = new TimeManager();
    }
}
