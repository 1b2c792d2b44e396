/*
 * Wraps a container view found by name through an id map. bind must run before show or hide have
 * any effect, and these two switch the container between VISIBLE and GONE.
 */
package aj;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

/** The prompt that offers the global search, shown in the input view's prompt container. */
public final class GlobalSearchPromptView {
    public final Context context;
    public View keyboardRegion;
    public View container;

    public GlobalSearchPromptView(Context context, View keyboardRegion) {
        this.context = context;
        this.keyboardRegion = keyboardRegion;
    }

    /** Finds the container under "global_search_prompt_container" in root. */
    public void bind(View root, HashMap<String, Integer> ids) {
        // bind replaces the keyboard region given to the constructor with the root it searches.
        keyboardRegion = root;
        Integer id = ids.get("global_search_prompt_container");
        // A missing id leaves container null, which turns show and hide into no-ops.
        container = id == null ? null : root.findViewById(id);
    }

    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
