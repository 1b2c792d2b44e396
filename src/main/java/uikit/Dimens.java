package uikit;

import android.content.Context;

public final class Dimens {
    private Dimens() {
    }

    /** dp in pixels of the context's screen, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
