/*
 * Captures a scale value and applies it to the bar's actions when run, so it can be posted to run
 * later.
 */
package app.lanlarex;

/** Scales the bar's actions again once the bar has been laid out. */
public final class ScaleRunnable implements Runnable {
    public final LanlaRexFunctionBar bar;
    public final float scale;

    public ScaleRunnable(LanlaRexFunctionBar bar, float scale) {
        this.bar = bar;
        this.scale = scale;
    }

    @Override
    public void run() {
        bar.scaleActions(scale);
    }
}
