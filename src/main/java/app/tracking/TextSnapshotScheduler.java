/*
 * Static helpers that compare millisecond timestamps by calendar date, one in the default time
 * zone and one in a given zone.
 */
package app.tracking;

import java.util.Calendar;

/**
 * Day checks for the once-a-day rules.
 */
public final class TextSnapshotScheduler {

    /** True when the time (epoch milliseconds) falls on today's local date. */
    public static boolean isSameDayAsNow(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Year and day-of-year must both match; otherwise day 40 of two different years would
        // count as the same day. Both calendars use the default time zone.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** True when both times fall on the same date in the time zone. */
    public static boolean areSameDay(long first, long second, java.util.TimeZone zone) {
        // Delegated to CalendarUtils.isSameDay with the given zone.
        return datetime.CalendarUtils.isSameDay(first, second, zone);
    }
}
