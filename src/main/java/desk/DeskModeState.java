/*
 * A single static flag that starts false, with no logic of its own.
 */
package desk;

/**
 * State of the desk (soft key bar) mode that the key sizes follow.
 */
public final class DeskModeState {
    /** True while the desk mode's floating keyboard is shown in landscape; it then uses larger text. */
    public static boolean floatLandscape;

    private DeskModeState() {
    }
}
