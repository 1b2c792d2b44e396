/*
 * Candidate-menu entry whose icon follows the theme and whose onClick is empty. loadIcon tints the
 * base icon with the theme's colour list under key str, or returns the plain base icon when there
 * is none. getIconDrawable picks the white-and-black icon for dark or dynamic themes and the
 * default icon otherwise.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.keyboard.layout.KeyboardListener;
import com.brirevel.kb.R;
import drawable.TintedDrawable;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;

public final class MiniAppMenuItem extends BaseCandidateItem {

    public MiniAppMenuItem() {
        super(R.string.item_mushroom_mini_app, R.drawable.icn_mini_app_default, R.drawable.icn_mini_app_default, "miniApp");
    }

    @Override // candidate.menu.BaseCandidateItem
    public final Drawable loadIcon(ConfigItem configItem, Context context, String str) {
        ColorStateList colorStateList;
        TintedDrawable tintedDrawableLoadIcon = null;
        // A null theme falls back to the current theme; if both are null, no tint is applied.
        if (configItem == null) {
            configItem = ThemeManager.getInstance().currentTheme;
        }
        if (configItem != null && (colorStateList = configItem.getColorStateList("candidate", str)) != null) {
            tintedDrawableLoadIcon = new TintedDrawable(this.getIconDrawable(context), colorStateList);
            tintedDrawableLoadIcon.tintEnabled = this.tintEnabled;
        }
        return tintedDrawableLoadIcon == null ? this.getIconDrawable(context) : tintedDrawableLoadIcon;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final Drawable getIconDrawable(Context context) {
        ConfigItem currentConfig = ThemeManager.getInstance().currentTheme;
        // Both the dark check and the dynamic check use the current theme, not the config passed
        // to loadIcon.
        return (DarkThemeConfig.isDarkTheme(currentConfig) || DarkThemeConfig.isDynamicTheme(currentConfig)) ? context.getResources().getDrawable(R.drawable.icn_mini_app_white_and_black) : context.getResources().getDrawable(R.drawable.icn_mini_app_default);
    }

    /**
     * Empty; a tap runs no action from this class.
     */
    @Override // candidate.menu.BaseCandidateItem
    public final void onClick(View view, KeyboardListener keyboardListener, boolean z8) {
    }
}
