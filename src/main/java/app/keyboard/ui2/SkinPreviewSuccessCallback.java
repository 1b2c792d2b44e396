/*
 * Reports the result of a skin resource load. The statistic codes depend on whether the keyboard
 * background drawable existed when loading began: one set of codes is used when it was null and
 * another when it was not.
 */
package app.keyboard.ui2;

import android.graphics.drawable.Drawable;

import com.brirevel.kb.common.statistic.StatisticReporter;

import app.themes.SkinLoadCallback;
import theme.SpecialTheme;

public final class SkinPreviewSuccessCallback implements SkinLoadCallback {
    /**
     * Keyboard background taken before loading; only whether it is null is ever used.
     */
    public final Drawable drawable;

    public SkinPreviewSuccessCallback(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onComplete() {
        Drawable drawable = this.drawable;
        // A null drawable means the background had to be loaded, so codes different from the
        // already-present case are reported.
        if (drawable == null) {
            StatisticReporter.report(100976, null);
            StatisticReporter.report(100977, null);
        } else {
            StatisticReporter.report(100964, null);
            StatisticReporter.report(100965, null);
        }
    }

    @Override
    public final void onFailure(SpecialTheme theme) {
        if (drawable == null) {
            StatisticReporter.report(100978, null);
        } else {
            StatisticReporter.report(100966, null);
        }
    }
}
