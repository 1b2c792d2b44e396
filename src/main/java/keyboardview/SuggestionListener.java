/*
 * A one-method interface, so a lambda or method reference can implement it.
 */
package keyboardview;

import latin.SuggestedWords.SuggestedWordInfo;

/** Receives the word picked on the suggestion strip. */
public interface SuggestionListener {
    void pickSuggestion(SuggestedWordInfo info);
}
