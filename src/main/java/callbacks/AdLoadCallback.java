package callbacks;

/** What a reward ad shown after its loading overlay closed reports to: the overlay's listener and the kind of close. */
public final class AdLoadCallback {
    public final Object listener;
    public final int kind;

    public AdLoadCallback(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }
}
