package candidatecore;

/**
 * State shared by the toolbar and the entry grid of the candidate menu.
 */
public final class CandidateFlags {
    /** Set while the entries are being edited; with the adapter's own flag also set, clicks do nothing. */
    public static boolean enabled;
    /** Set while an entry is being dragged in the grid. */
    public static boolean isDragging;
    /** While set, taps on menu items are dropped. */
    public static boolean clickLocked;

    private CandidateFlags() {
    }
}
