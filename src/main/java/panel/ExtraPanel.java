/*
 * Holds the width of the side panel as a static field, which code that sizes the keyboard layout
 * reads through getExtraWidth.
 */
package panel;

/**
 * The panel shown beside the keyboard's keys. The Chinese engine's layout spans the keys and this
 * panel, so its width is added to the keyboard width sent there.
 */
public final class ExtraPanel {
    /** The panel's width in px while it is shown, 0 otherwise; set by the view that shows it. */
    public static int width;

    private ExtraPanel() {
    }

    /**
     * The field is read at call time, so this returns the width that was set last.
     */
    public static int getExtraWidth() {
        return width;
    }
}
