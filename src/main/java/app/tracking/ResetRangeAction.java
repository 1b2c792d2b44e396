/*
 * Forgets the last reported range by setting both bounds to -1, then dispatches again.
 * VisibleRangeAction then treats every currently visible position as new.
 */
package app.tracking;

public final class ResetRangeAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final VisibilityScrollListener owner;

    public ResetRangeAction(VisibilityScrollListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        VisibilityScrollListener listener = this.owner;
        listener.prevStart = -1;
        listener.prevEnd = -1;
        listener.dispatchVisibleRange();
        return kotlin.Unit.INSTANCE;
    }
}
