package com.brirevel.kb.util;

import android.view.View;

/**
 * Click feedback under the name some panels use; see {@link ClickFeedback}.
 */
public final class FeedbackUtils {
    private FeedbackUtils() {
    }

    public static void playClickFeedback(View view) {
        ClickFeedback.perform(view);
    }
}
