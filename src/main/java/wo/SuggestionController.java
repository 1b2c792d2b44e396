/*
 * Keeps one candidate result and a showing flag that set, refresh and dismiss move together.
 */
package wo;

/**
 * The candidates offered for the current query in the suggestion strip. The strip reads
 * {@link #candidates} while {@link #showing} is set; the runnables are posted to hide it after
 * input ends and to show it again after the query changes.
 */
public final class SuggestionController {
    public String query;
    /** The last candidate result handed in. */
    public Object candidates;
    public boolean showing;
    public final Runnable hideRunnable = this::dismiss;
    /**
     * Shows the strip again only if candidates is still set, so after dismiss the strip stays
     * hidden.
     */
    public final Runnable refreshTask = () -> showing = candidates != null;

    public void onCandidates(Object result) {
        candidates = result;
        // A null result hides the strip as well as clearing it.
        showing = result != null;
    }

    public void dismiss() {
        showing = false;
        candidates = null;
    }
}
