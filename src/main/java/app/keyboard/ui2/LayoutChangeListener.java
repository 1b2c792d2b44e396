/*
 * Clears the suggestion bars when a view's bottom edge moves while the editor belongs to one of
 * three listed package names. Width-only changes, and editors in other apps, leave the bars alone.
 */
package app.keyboard.ui2;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;

/**
 * 高度变化时，在特定应用中清理候选栏
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final InputViewSwitcher controller;

    public LayoutChangeListener(InputViewSwitcher controller) {
        this.controller = controller;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != bottom) {
            String packageName = "";
            LatinIME latinIME = controller.latinIme;
            // With no IME or editor info, the package name stays empty and matches none of the
            // listed names.
            EditorInfo editorInfo = latinIME != null ? latinIME.getCurrentInputEditorInfo() : null;
            if (editorInfo != null) {
                packageName = editorInfo.packageName;
            }
            if ("com.android.vending".equals(packageName) || "com.android.chrome".equals(packageName) || "com.google.android.googlequicksearchbox".equals(packageName)) {
                controller.clearSuggestionBars(false);
            }
        }
    }
}
