/*
 * Candidate-bar search item that supplies a theme-aware search icon, reports itself unavailable in
 * several editor and keyboard states, and sends key code -45 when clicked. loadIcon uses the same
 * order as the other themed items: theme drawable, then the built-in icon tinted, then the plain
 * built-in icon, with scaling on large screens. onClick sends -45 directly when CrashSwitchCache
 * is enabled and otherwise goes through a GdprDialog.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.utils.EditorTypeUtils;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.inputview.candidate.search.KBSearchAdManager;

import app.dialog2.BaseDialog;
import app.dialog2.MessageHandlerHub;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.crash.CrashSwitchCache;
import device.DeviceStateChecker;
import com.brirevel.kb.util.ViewUtils;
import floating.FloatingController;
import gdpr.GdprDialog;
import drawable.TintedDrawable;
import com.brirevel.kb.inputview.onehanded.OneHandedManager;
import session.ImeSessionReset;
import qk.SoftKeyBar;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;
import translate.AudioSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchItem extends BaseCandidateItem {

    public boolean pending;
    /** Set once the search item has been seen under a dark theme (theme modes 3 and 4). */
    public boolean darkThemeApplied;

    public SearchItem() {
        super(R.string.item_text_search, R.drawable.miui_icn_search_menu, R.drawable.miui_icn_search_toolbar, "search");
        customKey = "candidate_search";
    }

    @Nullable
    @Override
    public final Drawable loadIcon(@Nullable ConfigItem config, @NotNull Context context, @Nullable String key) {
        // A null config falls back to the active theme.
        if (config == null) {
            config = ThemeManager.getInstance().currentTheme;
        }

        Drawable drawable = null;
        if (config != null) {
            drawable = config.getDrawable("candidate", "candidate_icon_search");
        }

        // The tinted fallback wraps getIconDrawable, so changing that method changes this icon as
        // well.
        if (drawable == null && config != null) {
            ColorStateList colorStateList = config.getColorStateList("candidate", key);
            if (colorStateList != null) {
                Drawable iconDrawable = getIconDrawable(context);
                drawable = new TintedDrawable(iconDrawable, colorStateList);
                ((TintedDrawable) drawable).tintEnabled = tintEnabled;
            }
        }

        // Only theme or tinted icons are scaled, and only on large screens with a non-dark theme;
        // a height of 40 with scale 1.5 gives 60 x 60.
        if (drawable == null) {
            drawable = getIconDrawable(context);
        } else if (isLargeScreen(context) && !(config instanceof DarkThemeConfig)) {
            int h = drawable.getIntrinsicHeight();
            if (h != 0) {
                drawable = ViewUtils.resize(drawable, (int) (h * scale), (int) (h * scale));
            }
        }

        return drawable;
    }

    @Override
    public final boolean hasRedPoint(@NotNull Context context) {
        // This item never shows a red point.
        return false;
    }

    @Nullable
    @Override
    public final Drawable getIconDrawable(@NotNull Context context) {
        return context.getResources().getDrawable(R.drawable.skin_dynamic_miui_candidate_icon_search);
    }

    @Override
    public final boolean isUnavailable() {
        // Both editor flags stay false when there is no IME, so the result then depends only on
        // the other checks.
        boolean isInputEmoji = false;
        boolean isInputNoLearn = false;
        LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
        if (latinIme != null) {
            EditorInfo info = latinIme.getCurrentInputEditorInfo();
            isInputEmoji = EditorTypeUtils.isEmojiInput(AppContext.getContext(), info);
            isInputNoLearn = EditorTypeUtils.isNoLearnInput(info);
        }

        boolean isOverlayActive = KeyboardModeManager.overlayActive;
        boolean gifSearchIconIsHide = PrefUtils.getBoolean(AppContext.getContext(), "gif_search_icon_hide", false);
        // A showing floating keyboard, a showing soft key bar or one-handed mode each counts as
        // floating and makes search unavailable.
        boolean isFloatingShow = FloatingController.getInstance().isShowing()
                || SoftKeyBar.instance.isShowing()
                || OneHandedManager.isOneHanded();
        // Unavailable when any single condition holds, including the gif_search_icon_hide pref and
        // enabled audio settings.
        return isInputEmoji || isOverlayActive || gifSearchIconIsHide || isInputNoLearn || isFloatingShow || AudioSettings.INSTANCE.isEnabled();
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean fromMenu) {
        // Does nothing until the device state is ready.
        if (!DeviceStateChecker.isReady()) {
            return;
        }
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        // Search ad data is refreshed on every click, before the visibility check.
        KBSearchAdManager.refresh();
        // Unlike the other items, a hidden input view sends -16 without returning, so the search
        // flow below still runs.
        if (!inputViewSwitcher.isInputViewShown(0)) {
            listener.sendKeyEvent(-16, -1, -1, false);
            listener.sendKeyCode(-16, false);
        }
        // During an active session reset, the guide timer starts if a controller exists and view 0
        // is shown; no search key is sent.
        if (ImeSessionReset.isActive()) {
            GrammarCheckSession grammarCheckSession = inputViewSwitcher.candidateController;
            if (grammarCheckSession != null) grammarCheckSession.guideTimer.start();
            inputViewSwitcher.switchView(0, true);
        } else {
            // With the switch on, -45 is sent at once and no consent dialog appears.
            boolean switchEnabled = CrashSwitchCache.isEnabled();
            if (switchEnabled) {
                CountStatistics.count(100706, null);
                listener.sendKeyEvent(-45, 0, 0, false);
                listener.sendKeyCode(-45, false);
            } else {
                LatinIME latinIme = inputViewSwitcher.latinIme;
                MessageHandlerHub imeSettings = latinIme != null ? latinIme.imeSettings : null;
                // Without an IME or its imeSettings, no dialog is shown and the click has no
                // further effect.
                if (imeSettings != null) {
                    // The search key is only sent once the user agrees in the dialog
                    GdprDialog.GdprListener gdprListener = new GdprDialog.GdprListener() {
                        @Override
                        public final void onShow() {
                        }

                        @Override
                        public final void onAgree() {
                            CountStatistics.count(100706, null);
                            listener.sendKeyEvent(-45, 0, 0, false);
                            listener.sendKeyCode(-45, false);
                        }

                        @Override
                        public final void onReject() {
                        }
                    };

                    // The dialog is built on latinIme with the source tag "search_icon" and shown
                    // through imeSettings.
                    BaseDialog dialog = new GdprDialog(latinIme, gdprListener, "search_icon");
                    imeSettings.showDialog(dialog.createDialog());
                }
            }

        }
    }
}
