/*
 * A plain static flag that callers set directly; isActive only reads it.
 */
package toolbar;

/**
 * Whether a toolbar panel (a sub-panel opened from the toolbar) is up; search stays hidden then.
 */
public final class ToolbarState {
    public static boolean active;

    public static boolean isActive() {
        return active;
    }
}
