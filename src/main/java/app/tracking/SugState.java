/*
 * Holds shared static state: a session-ready flag and a list of pending items.
 */
package app.tracking;

import java.util.ArrayList;

public final class SugState {
    public static boolean sessionReady;
    public static final ArrayList pendingItems = new ArrayList();
}
