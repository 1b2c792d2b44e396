/*
 * Runnable that reports the half-screen panel's visible items through its scroll listener, and
 * skips this while the panel is folded.
 */
package app.gardatec.ui;

import app.tracking.VisibleItemScrollListener;

/** Kind 0: after new items reach the half-screen panel, its first-shown items are reported. */
public final class DeviceInfo implements Runnable {
    public final HalfSugPanel panel;
    public final int kind;

    public DeviceInfo(HalfSugPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        VisibleItemScrollListener listener = panel.dismissCallback;
        // No report is made without a listener or while the panel is collapsed.
        if (listener != null && !panel.collapsed) {
            listener.reportVisibleItems();
        }
    }
}
