/*
 * A process-wide count behind one instance that starts at zero in each process. Because increase
 * is synchronized, concurrent calls each add exactly one.
 */
package correction;

/** Counts the corrected words the user picked from the strip. */
public final class CorrectionStats {
    private static final CorrectionStats INSTANCE = new CorrectionStats();
    private int count;

    public static CorrectionStats getInstance() {
        return INSTANCE;
    }

    public synchronized void increase() {
        this.count++;
    }
}
