package search;

/** A search that can be shown over a part of the keyboard. */
public interface SearchHost {
    /** Whether the search can be shown now (its place is on screen). */
    boolean isAvailable();
}
