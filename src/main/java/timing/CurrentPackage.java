/*
 * Each on-method stores its timing bucket under a fixed metric name, overwriting the previous
 * value, and copies the package name from session.CurrentPackage at that moment. The map and the
 * volatile field make each write visible to other threads.
 */
package timing;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last timing bucket of each start-up and suggestion metric that TimeManager reports,
 * keyed by the metric's name, with the package of the field it was measured in.
 */
public final class CurrentPackage {
    public static final ConcurrentHashMap<String, Integer> lastTimes = new ConcurrentHashMap<>();
    public static volatile String packageName;

    /**
     * All metrics share one packageName, so it names the package at the latest record call of any
     * metric.
     */
    private static void record(String metric, int time) {
        lastTimes.put(metric, time);
        packageName = session.CurrentPackage.packageName;
    }

    public static void onInputViewCreateHot(int time) {
        record("input_view_create_hot", time);
    }

    public static void onDictionarySuggest(int time) {
        record("dictionary_suggest", time);
    }

    public static void onSuggestTotal(int time) {
        record("suggest_total", time);
    }

    public static void onSuggestionsPrepare(int time) {
        record("get_suggestions_prepare", time);
    }

    public static void onStartCold(int time) {
        record("start_cold", time);
    }
}
