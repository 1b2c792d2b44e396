/*
 * Reports each emoji pick to StatisticReporter as one string "source|emoji|fromPanel", for example
 * "panel|😀|true".
 */
package emoji;

import android.content.Context;
import android.view.View;

import com.brirevel.kb.common.statistic.StatisticReporter;

/** Statistics of emoji picks. */
public final class EmojiStatistics {
    private EmojiStatistics() {
    }

    /** Records the emoji picked and where (source; fromPanel when picked on the emoji panel). */
    public static void onEmojiClicked(Context context, String emoji, View view, String source, boolean fromPanel) {
        StatisticReporter.report(200020, source + "|" + emoji + "|" + fromPanel);
    }
}
