/*
 * One shared instance owns a single State; getState returns that same object every time, and its
 * active flag starts false until a caller sets it.
 */
package filter;

/** The content filter of the typed text; off until it is switched on. */
public final class ContentFilter {
    public static final ContentFilter instance = new ContentFilter();

    private final State state = new State();

    public State getState() {
        return state;
    }

    /** Whether the filter is on. */
    public static final class State {
        public boolean active;

        public boolean isActive() {
            return active;
        }
    }
}
