/*
 * Reports the success dialog's outcome for a theme: event 201225 on accept and 201224 on reject,
 * with detail text s1|s2|theme, e.g. a|b|theme when s1 is a and s2 is b.
 */
package app.dialog;

import com.brirevel.kb.common.statistic.StatisticReporter;

public final class ThemeStatisticListener implements VideoGuideSuccessDialog.StatisticListener {

    public final String s1, s2;

    public ThemeStatisticListener(String str, String str2) {
        this.s1 = str;
        this.s2 = str2;
    }

    @Override
    public final void onAccepted() {
        StatisticReporter.report(201225,s1 + "|" +s2+"|"+"theme");
    }

    @Override
    public final void onRejected() {
        StatisticReporter.report(201224,s1 + "|" + s2+"|"+"theme");
    }
}
