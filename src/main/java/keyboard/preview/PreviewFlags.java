/*
 * Static volatile flags, so a write on one thread is seen by reads on another. A read followed by
 * a write is still not atomic.
 */
package keyboard.preview;

/**
 * Whether a key preview is on screen, and whether one waits for its delay before showing.
 */
public final class PreviewFlags {
    public static volatile boolean previewShowing;
    public static volatile boolean previewPending;

    private PreviewFlags() {
    }
}
