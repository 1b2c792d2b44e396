/*
 * Toggle for the floating keyboard. isChecked reads FloatingController live and setChecked ignores
 * its argument, so the shown state always follows the controller. The item is unavailable in desk
 * mode. A click removes side panels, asks KeyboardModeManager for a mode chosen from the current
 * floating state, and reports the change with action "close" when floating was on and "open"
 * otherwise.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.candidate.CandidateListener;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.DisplayModeUtils;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.KeyboardModeManager;
import app.keyboard.ui2.InputViewSwitcher;
import floating.FloatingController;
import com.brirevel.kb.util.ViewUtils;
import drawable.TintedDrawable;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatMenuItem extends BaseCandidateItem {

    /**
     * Submenu key returned by getSubKey. It is fixed in the constructor together with customKey.
     */
    @NotNull
    public final String subMenuKey;

    public FloatMenuItem() {
        super(R.string.item_text_floating_kb,
                R.drawable.miui_icn_float_menu,
                R.drawable.miui_icn_float_toolbar,
                "float");
        subMenuKey = "sub_candidate_floating_kb";
        customKey = "candidate_float_switch";
    }

    @Nullable
    @Override
    public Drawable loadIcon(@Nullable ConfigItem config, @NotNull Context context, @Nullable String defaultColor) {
        ConfigItem themeConfig = config == null
                ? ThemeManager.getInstance().currentTheme
                : config;
        // The dark check uses the resolved theme, so with a null config the current theme decides
        // both the drawable lookup and whether to resize.
        boolean isDarkTheme = themeConfig instanceof DarkThemeConfig;

        Drawable icon = themeConfig == null ? null :
                themeConfig.getDrawable("candidate", "candidate_icon_float_switch");
        if (icon == null && themeConfig != null) {
            ColorStateList colorStateList =
                    themeConfig.getColorStateList("candidate", defaultColor);
            if (colorStateList != null) {
                TintedDrawable tintedDrawable = new TintedDrawable(getIconDrawable(context), colorStateList);
                tintedDrawable.tintEnabled = tintEnabled;
                icon = tintedDrawable;
            }
        }

        // A default icon from the fallback is returned unscaled. A themed or tinted one is resized
        // on large non-dark screens, e.g. height 36 with scale 1.5 gives 54x54. The int cast
        // truncates, so 36 x 1.3 = 46.8 becomes 46.
        if (icon == null) {
            icon = getIconDrawable(context);
        } else if (isLargeScreen(context) && !isDarkTheme) {
            int intrinsicHeight = icon.getIntrinsicHeight();
            if (intrinsicHeight != 0) {
                int targetSize = (int) (intrinsicHeight * scale);
                icon = ViewUtils.resize(icon, targetSize, targetSize);
            }
        }
        return icon;
    }

    @Override
    public boolean hasRedPoint(@NotNull Context context) {
        return false;
    }

    @NotNull
    @Override
    public String getSubKey() {
        return subMenuKey;
    }

    @Override
    public void setCandidateListener(@Nullable CandidateListener listener) {
    }

    @Override
    public boolean isUnavailable() {
        return DisplayModeUtils.isDeskMode();
    }

    @Override
    public boolean isChecked() {
        return FloatingController.getInstance().isFloatingEnabled();
    }

    @Override
    public void setChecked(boolean checked) {
    }

    @Override
    public void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean force) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();

        // The state is read once, before the mode change. Mode, event action and report value
        // therefore all describe the state before the click. For example, floating on gives mode
        // 1, "close" and "1"; floating off gives mode 2, "open" and "0".
        boolean isFloating = FloatingController.getInstance().isFloatingEnabled();

        // Switch the keyboard mode according to the current floating state
        KeyboardModeManager.changeMode(isFloating ? 1 : 2, true, false);

        StatisticEvent event = new StatisticEvent(201415);
        event.put(isFloating ? "close" : "open", "action");
        event.send();

        StatisticReporter.report(201235, isFloating ? "1" : "0");
    }
}
