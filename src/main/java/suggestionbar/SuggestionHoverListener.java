/*
 * Passes every hover event on the strip to the strip's hover handler, if it has one.
 */
package suggestionbar;

import android.view.MotionEvent;
import android.view.View;

import com.brirevel.kb.inputview.suggestions.MainSuggestionView;

/** Hands the strip's hover events to its hover handler, which exists while touch exploration is on. */
public class SuggestionHoverListener implements View.OnHoverListener {
    private final MainSuggestionView strip;

    public SuggestionHoverListener(MainSuggestionView strip) {
        this.strip = strip;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        // Returns false, leaving the event unhandled, when there is no handler. Otherwise the
        // handler's answer decides.
        return this.strip.hoverEventHandler != null && this.strip.hoverEventHandler.onHover(event);
    }
}
