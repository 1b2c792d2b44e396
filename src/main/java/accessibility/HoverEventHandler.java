/*
 * Turns hover events on the suggestion strip into spoken feedback and selection. Each event is
 * mapped by its x coordinate to a word view. Entering or moving announces a word only when the
 * word under the finger changes, and the hovered field remembers it. On exit, the remembered word
 * is clicked only if the finger leaves while still over that same word.
 */
package accessibility;

import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.brirevel.kb.inputview.suggestions.MainSuggestionView;
import com.brirevel.kb.inputview.suggestions.SuggestedWordView;

/**
 * Touch exploration on the suggestion strip: the word under the finger is read out as the finger
 * moves, and lifting the finger on a word picks it, as a tap would.
 */
public class HoverEventHandler {
    private final MainSuggestionView strip;
    /**
     * The word last announced; null while over no word and after an exit.
     */
    private View hovered;

    public HoverEventHandler(MainSuggestionView strip) {
        this.strip = strip;
    }

    public boolean onHover(MotionEvent event) {
        View word = findWord(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE:
                // Comparing with the last word keeps a word from being announced again on every
                // move event inside it.
                if (word != this.hovered) {
                    this.hovered = word;
                    if (word != null) {
                        word.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    }
                }
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                // The exit must land on the announced word, so lifting over a gap picks nothing.
                if (this.hovered != null && this.hovered == word) {
                    word.callOnClick();
                }
                this.hovered = null;
                return true;
            default:
                // Other actions are not consumed, so the caller may still handle them.
                return false;
        }
    }

    /** The visible word slot at x in the strip, or null. */
    private View findWord(float x) {
        SuggestedWordView[] words = this.strip.wordViews;
        if (words == null) {
            return null;
        }
        int[] stripLocation = new int[2];
        int[] location = new int[2];
        this.strip.getLocationOnScreen(stripLocation);
        for (SuggestedWordView word : words) {
            if (word != null && word.isShown() && word.getWord() != null) {
                word.getLocationOnScreen(location);
                // Word positions are taken relative to the strip's own screen position, so they
                // compare with an x measured from the strip's left edge.
                float left = location[0] - stripLocation[0];
                if (x >= left && x < left + word.getWidth()) {
                    return word;
                }
            }
        }
        return null;
    }
}
