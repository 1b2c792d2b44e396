/*
 * Static date helpers with no state.
 */
package datetime;

import java.util.Calendar;
import java.util.TimeZone;

/** Date checks for the once-a-day counts. */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** True when both times (epoch milliseconds) fall on the same date in the time zone. */
    public static boolean isSameDay(long first, long second, TimeZone zone) {
        Calendar a = Calendar.getInstance(zone);
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance(zone);
        b.setTimeInMillis(second);
        // Both year and day of year must match. For example, 23:30 and 00:30 of the next day
        // differ in one zone, yet can share a date in a zone an hour behind.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
