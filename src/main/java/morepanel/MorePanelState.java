/*
 * A static flag only; the private constructor blocks instances.
 */
package morepanel;

/** Whether the more-suggestions panel is open inside the keyboard (pad layout). */
public final class MorePanelState {
    public static boolean isShowing;

    private MorePanelState() {
    }
}
