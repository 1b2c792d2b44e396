/*
 * A static slot for one manager that holds the prompt view, its region and an id map; show
 * forwards to the view and does nothing before a view is set.
 */
package aj;

import android.view.View;

import java.util.HashMap;

/** Holds the global-search prompt of the input view. */
public final class GlobalSearchPromptManager {
    public static GlobalSearchPromptManager instance;

    public HashMap<String, Integer> ids;
    public View keyboardRegion;
    public GlobalSearchPromptView promptView;

    public GlobalSearchPromptView getView() {
        return promptView;
    }

    public void show() {
        if (promptView != null) {
            promptView.show();
        }
    }
}
