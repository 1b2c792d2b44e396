/*
 * Implementations pair a red-point key with a Context-based check of whether the point is due.
 */
package zg;

import android.content.Context;

/** A place that can show a red point: its key and whether the point is due. */
public interface RedPointRule {
    String getKey();

    boolean shouldShowRedPoint(Context context);
}
