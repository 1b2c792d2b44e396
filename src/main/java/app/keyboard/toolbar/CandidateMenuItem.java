/*
 * Adds to RedPointRule two things: binding an item view to a keyboard listener with a red point
 * flag, and loading an icon from a theme config, context and key.
 */
package app.keyboard.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.keyboard.layout.KeyboardListener;
import app.redpoint.RedPointRule;
import theme.ConfigItem;

public interface CandidateMenuItem extends RedPointRule {
    void bindItem(final View itemView,final KeyboardListener keyboardListener,final boolean hasRedPoint);

    Drawable loadIcon(final ConfigItem configItem,final Context context,final String key);
}
