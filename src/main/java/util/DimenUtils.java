/*
 * Static helpers: one turns a size in a TypedValue unit into pixels with the application's display
 * metrics, and the others put two name-to-number pairs into a map in one call.
 */
package util;

import android.util.TypedValue;

import app.tasks.AppContext;

import java.util.Map;

public final class DimenUtils {
    /** A value in the given TypedValue unit, in px of the application's display metrics. */
    public static float applyDimension(int unit, float value) {
        // For example, COMPLEX_UNIT_DIP with 10 on a display of density 2 gives 20 px.
        return TypedValue.applyDimension(unit, value, AppContext.getInstance().getResources().getDisplayMetrics());
    }

    /** Puts two names with their numbers into the map: name1 to id1, name2 to id2. */
    public static void putPair(int id1, Map<String, Integer> map, String name1, int id2, String name2) {
        // If name1 equals name2, the second put overwrites the first and only id2 stays.
        map.put(name1, id1);
        map.put(name2, id2);
    }

    /** Same as {@link #putPair}, for view ids. */
    public static void putIds(int id1, Map<String, Integer> map, String name1, int id2, String name2) {
        putPair(id1, map, name1, id2, name2);
    }
}
