/*
 * Holds one shared instance reached through getInstance; it has no fields or methods beyond that.
 */
package gi;

public final class ImeTracker {
    private static final ImeTracker INSTANCE = new ImeTracker();

    public static ImeTracker getInstance() {
        return INSTANCE;
    }
}
