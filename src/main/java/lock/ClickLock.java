/*
 * A static int flag that callers write directly and read back through getState.
 */
package lock;

/**
 * Lock of the toolbar's clicks: state 1 drops clicks, 0 lets them through.
 */
public final class ClickLock {
    public static int state;

    public static int getState() {
        return state;
    }
}
