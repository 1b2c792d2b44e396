/*
 * Reports statistics for theme events: two events when the themes are shown, and one event when a
 * special theme is selected, whichever theme it is.
 */
package app.keyboard.ui2;

import com.brirevel.kb.common.statistic.StatisticReporter;

import theme.SpecialTheme;
import theme.ThemeChangeListener;

public final class StatisticsListener implements ThemeChangeListener {
    @Override
    public final void onShown() {
        StatisticReporter.report(100964, null);
        StatisticReporter.report(100965, null);
    }

    @Override
    public final void onSelected(SpecialTheme specialTheme) {
        StatisticReporter.report(100966, null);
    }
}
