/*
 * Converts the fixed 24 dp icon side to pixels with DisplayMetricsHelper and stores the results on
 * the AppContext fields. Width and height use the same dp value, so the icon is square, and the
 * singleton holds no state.
 */
package iconsize;

import app.tasks.AppContext;
import app.tracking.DisplayMetricsHelper;

/**
 * Size of the toolbar's operation icon, worked out once and kept on the application.
 */
public final class OperationIconSize {
    private static final OperationIconSize INSTANCE = new OperationIconSize();
    /** The icon's side in dp. */
    public static final float ICON_DP = 24.0F;

    public static OperationIconSize getInstance() {
        return INSTANCE;
    }

    public static int computeWidth(AppContext context) {
        context.operationIconWidth = DisplayMetricsHelper.dpToPx(context, ICON_DP);
        return context.operationIconWidth;
    }

    public static int computeHeight(AppContext context) {
        context.operationIconHeight = DisplayMetricsHelper.dpToPx(context, ICON_DP);
        return context.operationIconHeight;
    }
}
