/*
 * Holds an immutable empty default set, where any add throws UnsupportedOperationException; the
 * class cannot be instantiated.
 */
package status;

import java.util.Collections;
import java.util.Set;

/** Where the AI writing bar may show when the remote config names no scenes. */
public final class AIWritingStatusManager {
    /** The scenes allowed by default (for the one partner build that has defaults); none are known here. */
    public static final Set<String> DEFAULT_SCENES = Collections.emptySet();

    private AIWritingStatusManager() {
    }
}
