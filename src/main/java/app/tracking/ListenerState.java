/*
 * A single static flag, volatile so every thread sees the latest write.
 */
package app.tracking;

/** State shared by the screen-event filters: set by the first action, cleared 500 ms after the work it started. */
public final class ListenerState {
    public static volatile boolean pendingCheck;

    private ListenerState() {
    }
}
