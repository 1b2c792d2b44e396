/*
 * Stand-in for the outside app-events analytics SDK's global switch: set when tracking is turned
 * off, after which no session is built.
 */
package tracking;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TrackingState {
    public static final AtomicBoolean disabled = new AtomicBoolean(false);

    private TrackingState() {
    }
}
