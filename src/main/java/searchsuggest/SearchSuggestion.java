/*
 * A plain mutable holder with no checks; text stays null until it is set.
 */
package searchsuggest;

/** A chip of the emoji search: an emoji or keyword to search for; fromHistory marks a past search. */
public final class SearchSuggestion {
    public String text;
    public boolean fromHistory;
}
