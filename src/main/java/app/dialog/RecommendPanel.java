/*
 * Timeout task for the loading overlay: when run, it measures how long the overlay was up,
 * dismisses it and passes that duration to the listener.
 */
package app.dialog;

/** The loading overlay's timeout: closes the overlay and tells its listener how long it showed. */
public final class RecommendPanel implements Runnable {
    public final LoadAdDialog dialog;

    public RecommendPanel(LoadAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LoadAdDialog.LoadAdListener listener = dialog.listener;
        // Elapsed milliseconds since showTimeMillis: an overlay shown at 1000 and timed out at
        // 6000 reports 5000 to onTimeout.
        long shown = System.currentTimeMillis() - dialog.showTimeMillis;
        dialog.dismiss();
        if (listener != null) {
            listener.onTimeout(shown);
        }
    }
}
