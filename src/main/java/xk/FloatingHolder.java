package xk;

/** Holds the floating view while one is shown; null otherwise. */
public final class FloatingHolder {
    public static FloatingView sFloatingView;

    private FloatingHolder() {
    }
}
