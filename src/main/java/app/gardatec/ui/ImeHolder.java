/*
 * A Runnable that passes target, cast to a RecyclerView, to SugReporter's visible-item report when
 * it runs, so target must be a RecyclerView.
 */
package app.gardatec.ui;

import androidx.recyclerview.widget.RecyclerView;

import reporting.SugReporter;

/** Kind 0: reports the items the list shows (posted once the opened panel has laid out). */
public final class ImeHolder implements Runnable {
    public final Object target;
    public final int kind;

    public ImeHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        SugReporter.reportVisibleItems((RecyclerView) target);
    }
}
