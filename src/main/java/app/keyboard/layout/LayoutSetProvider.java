/*
 * One shared provider builds layout sets. getLayoutSet fills an InputTypeUtils builder with the
 * context and the field, writes the requested size into its params, and then runs applyDefaults
 * and build.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import app.tasks.AppContext;

/**
 * Builds the layout set of the current language for a field, at the default keyboard size
 * unless a size is given.
 */
public final class LayoutSetProvider {
    private static final LayoutSetProvider INSTANCE = new LayoutSetProvider();

    private LayoutSetProvider() {
    }

    public static LayoutSetProvider get() {
        return INSTANCE;
    }

    /** Width or height 0 takes the default. */
    public InputTypeUtils getLayoutSet(Context context, EditorInfo editorInfo, int width, int height) {
        // A null context falls back to AppContext.getInstance() and a null field to a blank
        // EditorInfo, so a caller without a field still gets a layout set.
        InputTypeUtils.Builder builder = new InputTypeUtils.Builder(context != null ? context : AppContext.getInstance(),
                editorInfo != null ? editorInfo : new EditorInfo());
        builder.params.keyboardWidth = width;
        builder.params.keyboardHeight = height;
        return builder.applyDefaults().build();
    }
}
