/*
 * Placeholder menu item with no resources, icon or action. It starts invisible, both icon methods
 * return null and clicks do nothing, so any code that draws it has to accept a null drawable.
 */
package candidate.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.keyboard.layout.KeyboardListener;
import theme.ConfigItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyMenuItem extends BaseCandidateItem {

    public EmptyMenuItem() {
        // The -1 resource arguments mean no string or drawable id is attached to this item.
        super(-1, -1, -1, "empty");
        visible = false;
    }

    @Nullable
    @Override
    public Drawable loadIcon(@Nullable ConfigItem config,
                             @NotNull Context context,
                             @Nullable String defaultColor) {
        return null;
    }

    @Nullable
    @Override
    public Drawable getIconDrawable(@NotNull Context context) {
        return null;
    }

    @Override
    public void onClick(@NotNull View view,
                        @NotNull KeyboardListener listener,
                        boolean forced) {
    }
}
