/*
 * Skin load callback used when preview files are missing. It reports two statistic codes when
 * loading completes and one when it fails, the same codes the success callback uses for a non-null
 * background.
 */
package app.keyboard.ui2;

import com.brirevel.kb.common.statistic.StatisticReporter;

import app.themes.SkinLoadCallback;
import theme.SpecialTheme;

public final class SkinPreviewErrorCallback implements SkinLoadCallback {
    @Override
    public final void onComplete() {
        StatisticReporter.report(100964, null);
        StatisticReporter.report(100965, null);
    }

    @Override
    public final void onFailure(SpecialTheme theme) {
        StatisticReporter.report(100966, null);
    }
}
