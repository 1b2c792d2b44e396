/*
 * Wraps one HoverEventHandler, built once for the given strip and exposed as a final field.
 */
package accessibilityhelper;

import com.brirevel.kb.inputview.suggestions.MainSuggestionView;

import accessibility.HoverEventHandler;

/** The suggestion strip's accessibility support: its hover handler. */
public class SuggestionAccessibilityHelper {
    public final HoverEventHandler handler;

    public SuggestionAccessibilityHelper(MainSuggestionView strip) {
        this.handler = new HoverEventHandler(strip);
    }
}
