/*
 * Candidate-bar item with no text or stock icon resources. Its icon is the theme's
 * "candidate_icon_down" drawable, or else the built-in down arrow, tinted by the theme when a
 * color list exists. A click removes the clipboard and AI text panels, counts a statistic and
 * sends key code -22 to the keyboard listener. setCandidateListener ignores its argument, so the
 * click path is the item's only behaviour.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.candidate.CandidateListener;
import com.brirevel.kb.common.statistic.CountStatistics;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import com.brirevel.kb.util.ViewUtils;
import drawable.TintedDrawable;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;

public final class CandidateCloseItem extends BaseCandidateItem {

    public CandidateCloseItem() {
        // The three resource arguments are -1, unlike the other menu items that pass string and
        // drawable ids, so the icon comes from the getIconDrawable override below.
        super(-1, -1, -1, "candidateClose");
        customKey = "candidate_settings";
    }

    @Override
    public void setCandidateListener(CandidateListener listener) {
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        // Whatever the screen size or theme, every branch resolves to the icn_arrow_down drawable.
        if (isLargeScreen(context)) {
            return context.getResources().getDrawable(R.drawable.icn_arrow_down);
        } else {
            ConfigItem cfg = ThemeManager.getInstance().currentTheme;
            if (cfg instanceof DarkThemeConfig && ((DarkThemeConfig) cfg).darkEnabled) {
                return context.getResources().getDrawable(R.drawable.icn_arrow_down);
            } else {
                return context.getResources().getDrawable(R.drawable.icn_arrow_down);
            }
        }
    }

    @Override
    public Drawable loadIcon(ConfigItem config, Context context, String tintKey) {
        // Resolution order: the given config or else the current theme, then the theme's own
        // drawable, then the default icon tinted with the theme's color list for tintKey, and
        // finally the untinted default.
        ConfigItem cfg = config == null ? ThemeManager.getInstance().currentTheme : config;

        Drawable icon = cfg == null ? null : cfg.getDrawable("candidate",
                "candidate_icon_down");

        if (icon == null && cfg != null) {
            ColorStateList colorStateList = cfg.getColorStateList("candidate", tintKey);
            if (colorStateList != null) {
                TintedDrawable tinted = new TintedDrawable(getIconDrawable(context), colorStateList);
                tinted.tintEnabled = tintEnabled;
                icon = tinted;
            }
        }

        if (icon == null) {
            return getIconDrawable(context);
        }

        // Only themed or tinted icons on large, non-dark screens are rescaled to a square. For
        // example, height 40 with scale 1.5 gives 60x60. A zero intrinsic height skips resizing.
        if (isLargeScreen(context) && !(cfg instanceof DarkThemeConfig)) {
            int height = icon.getIntrinsicHeight();
            if (height != 0) {
                int target = (int) (height * scale);
                return ViewUtils.resize(icon, target, target);
            }
        }

        return icon;
    }

    @Override
    public void onClick(View view, KeyboardListener listener, boolean force) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        // Side panels are removed before the key event. The press is sent as a down then up pair
        // so the listener gets a whole key stroke.
        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();

        CountStatistics.count(100103, null);

        listener.onKeyDown(-22, 0, 0, false);
        listener.onKeyUp(-22, false);
    }
}
