/*
 * Emoji entry, constructed invisible. Its icon is the theme's "candidate_icon_emoji" or a tinted
 * copy of the toolbar emoji drawable. A click removes the clipboard and AI panels, sends key code
 * -33 as a down/up pair, then reports a statistic and calls ReportManager.report.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.candidate.CandidateListener;
import com.brirevel.kb.common.statistic.StatisticReporter;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import com.brirevel.kb.util.ViewUtils;
import drawable.TintedDrawable;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;
import report.ReportManager;

public final class EmojiMenuItem extends BaseCandidateItem {

    public EmojiMenuItem() {
        // The same toolbar drawable is given for both icon arguments, so menu and toolbar use one
        // image.
        super(R.string.item_text_emoji, R.drawable.miui_icn_emoji_toolbar,
                R.drawable.miui_icn_emoji_toolbar, "emoji");
        customKey = "candidate_emoji";
        visible = false;
    }

    @Override
    public void setCandidateListener(CandidateListener listener) {
    }

    @Override
    public boolean hasRedPoint(Context context) {
        return false;
    }

    @Override
    public Drawable loadIcon(ConfigItem config, Context context, String tintKey) {
        ConfigItem cfg = config == null ? ThemeManager.getInstance().currentTheme : config;

        // The theme drawable comes first. Without it, the default icon is tinted when the theme
        // has a color list for tintKey. Otherwise the plain default is returned unscaled.
        Drawable icon = cfg == null ? null : cfg.getDrawable("candidate",
                "candidate_icon_emoji");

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

        // Scaling happens only on large screens with a non-dark resolved theme. For example,
        // height 32 and scale 1.5 gives 48x48. A zero height leaves the icon as loaded.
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

        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();

        // The key event is sent before the statistics, so reporting happens after the listener has
        // handled -33.
        listener.onKeyDown(-33, 0, 0, false);
        listener.onKeyUp(-33, false);

        StatisticReporter.report(101428, null);
        ReportManager.getInstance().report();
    }
}
