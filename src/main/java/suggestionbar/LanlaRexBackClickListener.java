/*
 * On a tap, finishes any word being composed by committing empty text, then switches the input
 * view to the AI writing panel.
 */
package suggestionbar;

import android.view.View;

import com.brirevel.kb.inputview.suggestions.MainSuggestionView;

import app.keyboard.ui2.InputViewSwitcher;
import w3.WordComposer;

/**
 * The strip's AI-writing back button: goes back to the AI writing panel. A word still being typed
 * is left in the field as typed.
 */
public class LanlaRexBackClickListener implements View.OnClickListener {
    private final MainSuggestionView strip;
    private final WordComposer composer;

    public LanlaRexBackClickListener(MainSuggestionView strip, WordComposer composer) {
        this.strip = strip;
        this.composer = composer;
    }

    @Override
    public void onClick(View view) {
        // Committing "" while the composer is active keeps the composing text as typed before the
        // view changes. The step is skipped when nothing is being composed or the strip has no
        // input logic.
        if (this.composer != null && this.composer.isActive() && this.strip.inputLogic != null) {
            this.strip.inputLogic.commitText("", false);
        }
        // The switch happens whether or not anything was committed.
        InputViewSwitcher.INSTANCE.switchView(InputViewSwitcher.VIEW_AI_WRITING, true);
    }
}
