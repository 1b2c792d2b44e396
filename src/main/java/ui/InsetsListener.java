/*
 * Hands each window insets dispatch to the theme manager and returns the insets unchanged for
 * further dispatch.
 */
package ui;

import android.view.View;
import android.view.WindowInsets;

import theme.ThemeManager;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        ThemeManager.getInstance().applyWindowInsets(view);
        return insets;
    }
}
