/*
 * Two process-wide flags, pending refresh and pending relayout, both false at start.
 */
package floating;

public final class FloatingFlags {
    public static boolean refreshPending = false;
    public static boolean relayoutPending = false;
}
