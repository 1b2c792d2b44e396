/*
 * Clipboard entry for the candidate menu and toolbar. loadIcon uses the shared chain of theme
 * drawable, then tinted default, then plain default, keyed on "candidate_icon_clipboard".
 * isUnavailable and onClick both ask KeyguardManager whether input is restricted. On the lock
 * screen, the item reports itself unavailable, and a click only removes the clipboard panel and
 * records statistics. Elsewhere the click also selects the menu entry by its title, calls
 * ReportManager and sends key code -53 as a down/up pair.
 */
package candidate.menu;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import language.EmotionConfigUtil;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.candidate.CandidateListener;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.DeviceUtil;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;
import session.AccountSession;
import provider.ImeNameProvider;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;
import drawable.TintedDrawable;
import com.brirevel.kb.util.ViewUtils;
import report.ReportManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClipboardMenuItem extends BaseCandidateItem {

    /**
     * Submenu key returned by getSubKey. It is fixed in the constructor, alongside customKey.
     */
    @NotNull
    public final String subMenuKey;

    public ClipboardMenuItem() {
        super(R.string.item_text_clipboard,
                R.drawable.miui_icn_clipboard_menu,
                R.drawable.miui_icn_clipboard_toolbar,
                "clipboard");

        subMenuKey = "sub_candidate_clipboard_menu";
        customKey = "candidate_clipboard";
    }

    @Nullable
    @Override
    public Drawable loadIcon(@Nullable ConfigItem config,
                             @NotNull Context context,
                             @Nullable String defaultColor) {
        // A null config falls back to the current theme. If that is also null, both lookups are
        // skipped and the default icon is returned.
        ConfigItem themeConfig = config == null
                ? ThemeManager.getInstance().currentTheme
                : config;

        Drawable icon = themeConfig == null ? null :
                themeConfig.getDrawable("candidate",
                        "candidate_icon_clipboard");

        if (icon == null && themeConfig != null) {
            ColorStateList color = themeConfig.getColorStateList("candidate",
                    defaultColor);
            if (color != null) {
                TintedDrawable tinted = new TintedDrawable(getIconDrawable(context), color);
                tinted.tintEnabled = tintEnabled;
                icon = tinted;
            }
        }

        if (icon == null) {
            return getIconDrawable(context);
        }

        // On large screens a found icon is scaled to a square from its intrinsic height. For
        // example, 48 with scale 1.25 gives 60x60. The int cast truncates any fraction, and a zero
        // height keeps the icon as loaded.
        if (isLargeScreen(context) && !(config instanceof DarkThemeConfig)) {
            int h = icon.getIntrinsicHeight();
            if (h != 0) {
                int target = (int) (h * scale);
                return ViewUtils.resize(icon, target, target);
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
        // The keyguard state is looked up on every call rather than cached, so availability
        // follows the lock screen as it changes.
        KeyguardManager km = (KeyguardManager) AppContext.getAppContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    @Override
    public void onClick(@NotNull View view,
                        @NotNull KeyboardListener keyboard,
                        boolean forced) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        // The package of the focused editor is read through the switcher's IME and its EditorInfo.
        // A missing link anywhere in that chain leaves it as "" so the "pkg" field is never null.
        String pkg = null;
        if (switcher != null) {
            LatinIME ime = switcher.latinIme;
            if (ime != null) {
                EditorInfo ei = ime.getCurrentInputEditorInfo();
                if (ei != null) {
                    pkg = ei.packageName;
                }
            }
        }
        if (pkg == null) pkg = "";

        // Two events with id 201281 are sent on every click. This one has action "toolbar" and
        // also carries the flip-device flag. The second, further down, has action "menu" and no
        // flip flag.
        StatisticEvent toolbarEvt = new StatisticEvent(201281);
        AppContext.getAppContext();
        toolbarEvt.put(EmotionConfigUtil.getCurrentLanguageName(), "lang");
        toolbarEvt.put(pkg, "pkg");
        toolbarEvt.put("toolbar", "action");
        toolbarEvt.put(DeviceUtil.isFlipDevice(), "isFlip");
        toolbarEvt.send();

        switcher.removeClipboardView(false);

        // The IME name and the "|Clipboard" suffix are joined into one report string, e.g.
        // "name|Clipboard".
        StatisticReporter.report(201122, ((ImeNameProvider) AccountSession.getInstance().imageHelper)
                .getImeName() + "|Clipboard");
        StatisticReporter.report(101396, null);
        CountStatistics.count(100708, null);

        StatisticEvent menuEvt = new StatisticEvent(201281);
        AppContext.getAppContext();
        menuEvt.put(EmotionConfigUtil.getCurrentLanguageName(), "lang");
        menuEvt.put(pkg, "pkg");
        menuEvt.put("menu", "action");
        menuEvt.send();

        KeyguardManager km = (KeyguardManager) AppContext.getAppContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Menu selection, the extra report and the -53 press happen only while input is not
        // restricted by the keyguard.
        if (!km.inKeyguardRestrictedInputMode()) {
            // The menu entry is identified by its localized title from the view's resources. The
            // forced flag is passed through unchanged.
            switcher.notifyMenuItemSelected(
                    view.getResources().getString(R.string.item_text_clipboard),
                    false, forced);

            ReportManager.getInstance().report();
            keyboard.onKeyDown(-53, 0, 0, false);
            keyboard.onKeyUp(-53, false);
        }
    }
}
