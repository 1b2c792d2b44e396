/*
 * Lets each red-point entry report its key and whether the point shows. isApplicable defaults to
 * hasRedPoint, and implementers may override it to give a different answer.
 */
package app.redpoint;

import android.content.Context;

/**
 * Something that may carry a red point (the "new" dot), looked up by its key.
 */
public interface RedPointRule {
    String getKey();

    /** Whether the red point should show for this entry now. */
    boolean hasRedPoint(Context context);

    /** Whether the red point applies in this context; the same as hasRedPoint. */
    default boolean isApplicable(Context context) {
        return hasRedPoint(context);
    }
}
