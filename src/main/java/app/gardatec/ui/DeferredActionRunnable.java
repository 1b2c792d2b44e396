/*
 * Runnable whose kind picks one of two deferred jobs, with target cast to HalfSugPanel for kind 0
 * and to InputTarget otherwise.
 */
package app.gardatec.ui;

/**
 * Work posted for later, by kind: 0 puts the half-screen panel back in its region and redraws its
 * rows; 1 shows a suggestion feature's view (the app chips) if it may show now.
 */
public final class DeferredActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 takes the second branch, so target must then be an InputTarget.
        if (kind == 0) {
            HalfSugPanel panel = (HalfSugPanel) target;
            // The height follows the current state: applyHeight(true) for an open panel and
            // applyHeight(false), the strip's height, for a folded one.
            panel.applyHeight(!panel.collapsed);
            panel.getAdapter().notifyDataSetChanged();
        } else {
            ((InputTarget) target).showIfAllowed();
        }
    }
}
