/*
 * A strip of tabs for the symbol panel (emoji, kaomoji, aa, gif, sticker, back and search) that
 * turns taps into keyboard key codes and mirrors the panel's state in its own look.
 * onFinishInflate binds the children and makes this view their click listener. onAttachedToWindow
 * decides which tabs and red points show and starts red-point listening, which
 * onDetachedFromWindow stops. A tap sends a negative code to tabController as an input followed by
 * a release, then updateTabStates recomputes the selected tab and recolours every child from the
 * current theme; applyTheme tints the icons, and attachTo docks the strip at the bottom of a
 * panel.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.redpoint.RedPointCandidateView;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.gif.GifLauncher;
import com.brirevel.kb.inputview.lornelio.LorneLioPreviewPage;
import com.brirevel.kb.util.ColorUtils;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.ToastUtil;

import session.AccountSession;

import l2.AppResources;
import env.AppUtils;

import app.keyboard.ui.ImageCacheHelper;
import app.keyboard.ui.SymbolPanelActions;

import config.AppConfig;

import app.dialog2.MessageHandlerHub;

import gdpr.GdprDialog;

import app.keyboard.ui.TabViewListener;
import app.tracking.DisplayMetricsHelper;
import helper.FeatureChecker;
import com.brirevel.kb.util.ViewUtils;

import app.keyboard.layout.KeyboardListener;

import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.keyboard.ui2.KeyboardModeManager;

import app.skin.util.PrefUtils;

import com.brirevel.kb.common.redpoint.RedPointManager;

import app.lornelio.LorneLioMode;

import session.ImeSessionReset;

import qk.SoftKeyBar;

import theme.ConfigItem;
import theme.ItemBindListener;
import theme.ThemeManager;

import tabs.TabCallback;
import drawable.TintedDrawable;

public class ConvenientTabView extends LinearLayout implements View.OnClickListener, ItemBindListener {

    public final Context context;
    public ImageView emojiIcon;

    public RelativeLayout emojiGroup;
    public View kaomojiGroup;
    public View aaGroup;
    public ImageView aaIcon;
    public ImageView gifIcon;
    public RelativeLayout stickerGroup;
    public ImageView kaomojiIcon;
    public ImageView stickerIcon;
    public View gifNewView;
    public View gifRedPointView;
    public View gifGroup;
    public ImageView backIcon;
    public View searchView;
    public RedPointCandidateView aaRedPointView;
    public RedPointCandidateView stickerRedPointView;
    public KeyboardListener tabController;
    /**
     * Read only in the constructor, from the theme that is current at that moment, so later
     * applyTheme calls leave it unchanged. Padding, tab backgrounds and the search icon all branch
     * on it.
     */
    public Boolean miuiThemeEnabled = Boolean.FALSE;

    /**
     * Serves both as the default when reading the emoji-menu dialog preference and as the value
     * meaning nothing has been recorded yet.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Optional spacer children at both ends. They are null when the layout lacks them, and the
     * methods that touch them check both first.
     */
    public View fillFirstView;
    public View fillLastView;

    public ConvenientTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ConfigItem theme = ThemeManager.getInstance().currentTheme;
        // Without a current theme the flag stays false.
        if (theme != null) {
            miuiThemeEnabled = theme.getInt("convenient", "miui_theme_type") == 1;
        }
    }

    /**
     * Gives both spacers the same pixel width and shows them. It then reruns updateTabStates so
     * the newly visible spacers get the unselected background like the other children.
     */
    public final void setFillWidth(final int widthPixels) {
        if (fillLastView == null || fillFirstView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) fillFirstView.getLayoutParams();
        lp.width = widthPixels;
        fillFirstView.setLayoutParams(lp);
        LayoutParams lpLast = (LayoutParams) fillLastView.getLayoutParams();
        lpLast.width = widthPixels;
        fillLastView.setLayoutParams(lpLast);
        fillFirstView.setVisibility(VISIBLE);
        fillLastView.setVisibility(VISIBLE);
        updateTabStates();
    }

    /**
     * Covers every child, spacers included; callers show the ones they need again afterwards.
     */
    private void setAllTabsVisibility(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Selection follows which candidate type the panel actions report as active (emoji 7, kaomoji
     * 8, aa 9, gif 12, sticker 13), and whether input view 17 is shown for search. When there are
     * no panel actions, selection and the statistic are skipped, but the colouring below still
     * runs.
     */
    public final void updateTabStates() {
        SymbolPanelActions symbolPanelActions = (SymbolPanelActions) AppConfig.INSTANCE.panelActions;
        if (symbolPanelActions != null) {
            emojiGroup.setSelected(symbolPanelActions.isCandidateActive(7));
            aaGroup.setSelected(symbolPanelActions.isCandidateActive(9));
            gifGroup.setSelected(symbolPanelActions.isCandidateActive(12));
            stickerGroup.setSelected(symbolPanelActions.isCandidateActive(13));
            kaomojiGroup.setSelected(symbolPanelActions.isCandidateActive(8));
            InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
            searchView.setSelected(inputViewSwitcher.isInputViewShown(17));
            GrammarCheckSession state = inputViewSwitcher.candidateController;
            // The value is -1 when there is no candidate session, which matches no case, so
            // nothing is reported.
            int type = state != null ? state.sessionType : -1;
            switch (type) {
                case 7:
                    StatisticReporter.report(200407, "emoji");
                    break;
                case 8:
                    StatisticReporter.report(200407, "kaomoji");
                    break;
                case 9:
                    StatisticReporter.report(200407, "aa");
                    break;
                case 12:
                    StatisticReporter.report(200407, "gif");
                    break;
                case 13:
                    StatisticReporter.report(200407, "sticker");
                    break;
            }
        }
        ConfigItem convenient = ThemeManager.getInstance().currentTheme;
        if (convenient != null) {
            int tabBg = convenient.getColor("convenient", "tab_background");
            int convenientBg = convenient.getColor("convenient", "background");
            Drawable selectBg = null;
            // In the miui theme, a selected tab gets a drawable chosen by whether the soft key bar
            // is showing. Unselected tabs take the theme's background colour when it is non-zero
            // instead of tab_background.
            if (miuiThemeEnabled) {
                if (SoftKeyBar.instance.isShowing()) {
                    selectBg = convenient.getDrawable("convenient", "desktop_convenient_tab_selected_background");
                } else {
                    selectBg = convenient.getDrawable("convenient", "convenient_tab_selected_background");
                }
                int themeTabBg = convenient.getColor("convenient", "background");
                if (themeTabBg != 0) {
                    tabBg = themeTabBg;
                }
            }
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                // The search tab always gets the unselected colour, even when it is selected. When
                // no selected drawable exists, selected tabs fall back to the convenient
                // background colour.
                if (v.isSelected() && v != searchView) {
                    // selected
                    if (selectBg != null) {
                        v.setBackground(selectBg);
                    } else {
                        v.setBackgroundColor(convenientBg);
                    }
                } else {
                    // unselect
                    v.setBackgroundColor(tabBg);
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Each tab branch reports a statistic and sends its own negative code as an input followed
        // by a release, so the controller sees a full key press. Tabs whose icon is hidden, or
        // whose feature check fails, return before updateTabStates and the preview release below.
        int id = v.getId();
        if (id == R.id.control_emoji_group) {
            StatisticReporter.report(100029, null);
            tabController.onCodeInput(-33, 0, 0, false);
            tabController.onRelease(-33, false);
        } else if (id == R.id.control_aa_group) {
            if (aaIcon.getVisibility() == INVISIBLE) {
                return;
            }
            StatisticReporter.report(100030, null);
            aaRedPointView.markClicked(context);
            tabController.onCodeInput(-18, 0, 0, false);
            tabController.onRelease(-18, false);
        } else if (id == R.id.control_gif_group) {
            if (gifIcon.getVisibility() == INVISIBLE || gifIcon.getVisibility() == GONE || !FeatureChecker.isEnabled()) {
                return;
            }
            // When the gif red point is visible, the tap stores the flag saying the content hint
            // was shown.
            if (gifRedPointView.getVisibility() == VISIBLE) {
                PrefUtils.putBoolean(AppResources.appContext, "key_share_hahamoji_content_hint_shown", true);
            }
            StatisticReporter.report(100104, null);
            GifLauncher.setEntrance("emoji");
            tabController.onCodeInput(-24, 0, 0, false);
            tabController.onRelease(-24, false);
        } else if (id == R.id.control_kaomoji_group) {
            if (kaomojiIcon.getVisibility() == INVISIBLE) {
                return;
            }
            // The kaomoji statistic carries the limited-device result as its text.
            StatisticReporter.report(200192, "" + DeviceUtil.isLimitedDevice());
            tabController.onCodeInput(-21, 0, 0, false);
            tabController.onRelease(-21, false);
        } else if (id == R.id.control_sticker) {
            if (stickerIcon.getVisibility() == GONE || stickerIcon.getVisibility() == INVISIBLE || !FeatureChecker.isEnabled()) {
                return;
            }
            // The sticker red point is hidden at once and recorded as clicked, both on the view
            // and through RedPointManager under its key.
            stickerRedPointView.setVisibility(GONE);
            stickerRedPointView.markClicked(context);
            RedPointManager.clickRedPointView(context, stickerRedPointView.getKey());
            StatisticReporter.report(100404, null);
            tabController.onCodeInput(-28, 0, 0, false);
            tabController.onRelease(-28, false);
        } else if (id == R.id.iv_control_back) {
            StatisticReporter.report(101361, null);
            // Moves the emoji-menu dialog preference from INITIAL_VALUE to 1 only while input view
            // 1 is shown and the stored value is still INITIAL_VALUE. Once it holds 1, later taps
            // leave it alone.
            if (InputViewSwitcher.INSTANCE.isInputViewShown(1)
                    && PrefUtils.getInt(getContext(), INITIAL_VALUE,
                    "key_emoji_menu_dialog_state")
                    == INITIAL_VALUE) {
                PrefUtils.putInt(getContext(), 1, "key_emoji_menu_dialog_state");
            }
            tabController.onCodeInput(-16, 0, 0, false);
            tabController.onRelease(-16, false);
        } else if (id == R.id.iv_control_search) {
            // While the session-reset flag is active, tapping search shows a toast and does
            // nothing else.
            if (ImeSessionReset.gardaTecActive) {
                ToastUtil.getInstance().show(R.string.gp_sug_toast, Toast.LENGTH_SHORT);
                return;
            }
            if (!FeatureChecker.isEnabled()) {
                return;
            }
            // Search opens directly once the share-status preference is true. Otherwise a consent
            // dialog is shown through the IME's dialog manager, with TabConsentListener as its
            // callback. If either the IME or its manager is null, no dialog appears.
            if (PrefUtils.getBoolean(AppResources.appContext, "key_share_status_enabled", false)) {
                openSearch();
            } else {
                TabConsentListener gdprListener = new TabConsentListener(this);
                // show the consent dialog before the first search
                LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
                if (ime != null) {
                    MessageHandlerHub dialogManager = ime.imeSettings;
                    if (dialogManager != null) {
                        dialogManager.showDialog(new GdprDialog(ime, new TabViewListener(gdprListener), "search_icon").createDialog());
                    }
                }
            }
        }
        updateTabStates();
        // After any tab other than search, and only when LorneLio mode is off, the preview page is
        // released if it has a root view.
        if (v.getId() != R.id.iv_control_search && !LorneLioMode.getInstance().enabled) {
            LorneLioPreviewPage lorneLioView = ime.ImeContext.INSTANCE.lorneLioPage;
            if (lorneLioView != null && lorneLioView.rootView != null) {
                lorneLioView.release();
            }
        }
    }

    /**
     * When cloud access is blocked, the method shows a toast and stops. If input view 17, the view
     * updateTabStates ties to the search tab, is already shown, the preview page runs its own
     * search. Otherwise code -52 is sent as a press and release.
     */
    public final void openSearch() {
        if (((ImageCacheHelper) AccountSession.getInstance().imageHelper).isCloudBlocked()) {
            ToastUtil.getInstance().show(com.brirevel.kb.R.string.translate_is_open_text, Toast.LENGTH_SHORT);
            return;
        }
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        if (inputViewSwitcher.isInputViewShown(17)) {
            LorneLioPreviewPage lorneLioView = ime.ImeContext.INSTANCE.lorneLioPage;
            if (lorneLioView != null) {
                lorneLioView.openSearch();
            }
        } else {
            StatisticReporter.report(101362, null);
            tabController.onCodeInput(-52, 0, 0, false);
            tabController.onRelease(-52, false);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with stopListenRedPointView in onDetachedFromWindow.
        RedPointManager.startListenRedPointView(this);
        SymbolPanelActions symbolPanelActions = (SymbolPanelActions) AppConfig.INSTANCE.panelActions;
        // If the aa panel is already active, its red point counts as seen: it is clicked under its
        // key and hidden. Otherwise it shows only when shouldShow allows, and each time it shows,
        // a statistic is reported.
        if (symbolPanelActions.isCandidateActive(9)) {
            if (aaRedPointView != null) {
                RedPointManager.clickRedPointView(context, aaRedPointView.getKey());
                aaRedPointView.setVisibility(GONE);
            }
        } else {
            if (aaRedPointView != null) {
                boolean showAaRedpoint = aaRedPointView.shouldShow(context);
                if (showAaRedpoint) {
                    StatisticReporter.report(200197, aaRedPointView.getKey());
                }
                aaRedPointView.setVisibility(showAaRedpoint ? VISIBLE : GONE);
            }
        }
        // The sticker red point follows shouldShow alone, without the active-panel check used for
        // aa.
        final boolean showRedpoint = stickerRedPointView.shouldShow(context);
        stickerRedPointView.setVisibility(showRedpoint ? VISIBLE : GONE);
        // gif完全去掉红点
        gifNewView.setVisibility(GONE);
        gifRedPointView.setVisibility(GONE);
        boolean isPortrait = AppResources.appContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        // Compact case: during an active session reset in portrait, or in compact mode while input
        // view 17 is not shown, every child is hidden and only back, emoji and kaomoji are shown
        // again.
        if ((ImeSessionReset.isActive() && isPortrait)
                || (inputViewSwitcher.isCompactMode() && !inputViewSwitcher.isInputViewShown(17))) {
            setAllTabsVisibility(false);
            backIcon.setVisibility(VISIBLE);
            emojiGroup.setVisibility(VISIBLE);
            kaomojiGroup.setVisibility(VISIBLE);
        } else {
            setAllTabsVisibility(true);
            // Search is hidden when LorneLio is not enabled and searchView exists, or when a
            // custom keyboard has its overlay active.
            if (!(LorneLioMode.isLorneLioEnabled() || searchView == null)
                    || (KeyboardModeManager.hasCustomKeyboard() && KeyboardModeManager.overlayActive)) {
                searchView.setVisibility(GONE);
            }
        }

        if (fillLastView != null && fillFirstView != null) {
            ImageCacheHelper pluginApi = (ImageCacheHelper) AccountSession.getInstance().imageHelper;
            // The spacers are hidden unless at least one of the three image-helper checks holds.
            if (!pluginApi.needsLandPadding() && !pluginApi.isPaddingEnabled() && !pluginApi.canShowCandidates()) {
                fillFirstView.setVisibility(GONE);
                fillLastView.setVisibility(GONE);
            }
        }
        // Runs after visibility is settled, so the visible spacers and tabs all get their
        // background colours.
        updateTabStates();

        // Placed last so these four tabs stay hidden on limited devices, even after
        // setAllTabsVisibility(true) above has shown them.
        if (DeviceUtil.isLimitedDevice()) {
            aaGroup.setVisibility(GONE);
            stickerGroup.setVisibility(GONE);
            gifGroup.setVisibility(GONE);
            searchView.setVisibility(GONE);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RedPointManager.stopListenRedPointView(this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Set here because onClick and openSearch call tabController without a null check.
        tabController = AppUtils.getKeyboardListener();
        emojiIcon = (ImageView) findViewById(R.id.iv_control_emoji);
        emojiGroup = findViewById(R.id.control_emoji_group);
        emojiGroup.setOnClickListener(this);
        aaRedPointView = findViewById(R.id.control_aa_red_point);
        aaRedPointView.setKey("candidate_aa");
        aaRedPointView.setRedPointView(aaRedPointView);
        aaGroup = findViewById(R.id.control_aa_group);
        aaGroup.setOnClickListener(this);
        aaIcon = (ImageView) findViewById(R.id.iv_control_aa);
        gifGroup = findViewById(R.id.control_gif_group);
        gifIcon = findViewById(R.id.control_gif);
        gifGroup.setOnClickListener(this);
        gifNewView = findViewById(R.id.control_gif_new);
        gifRedPointView = findViewById(R.id.control_gif_red_point);
        kaomojiIcon = (ImageView) findViewById(R.id.control_kaomoji);
        kaomojiGroup = findViewById(R.id.control_kaomoji_group);
        kaomojiGroup.setOnClickListener(this);
        stickerRedPointView = findViewById(R.id.control_sticker_red_point);
        stickerRedPointView.setKey("candidate_sticker");
        stickerRedPointView.setRedPointView(stickerRedPointView);
        stickerGroup = findViewById(R.id.control_sticker_group);
        stickerIcon = findViewById(R.id.control_sticker);
        stickerIcon.setOnClickListener(this);

        // Search starts hidden, and onAttachedToWindow decides whether to show it.
        searchView = findViewById(R.id.iv_control_search);
        searchView.setOnClickListener(this);
        searchView.setVisibility(GONE);
        if (!miuiThemeEnabled) {
            // shadow
            final View sv = searchView;
            // Outside the miui theme, a ShadowLayout search tab gets 0dp outer spacing, 1dp inner
            // spacing and a 1dp shadow radius.
            if (sv instanceof ShadowLayout) {
                ShadowLayout layout = (ShadowLayout) sv;
                layout.spacingOut = DisplayMetricsHelper.dpToPx(layout.getContext(), 0.0F);
                layout.spacingIn = DisplayMetricsHelper.dpToPx(layout.getContext(), 1.0F);
                ((ShadowLayout) searchView).setShadowRadiusInDp(1f);
            }
        }
        backIcon = findViewById(R.id.iv_control_back);
        backIcon.setOnClickListener(this);
        boolean isNormalOrOneHanded = KeyboardModeManager.isNormalOrOneHanded();
        if (isNormalOrOneHanded) {
            // one hand
            if (!miuiThemeEnabled) {
                // These paddings are raw pixels, since View.setPadding takes pixels. The back
                // icon's width below is converted from 35dp.
                searchView.setPadding(12, 10, 8, 10);
                searchView.findViewById(R.id.search_region).setPadding(8, 0, 8, 0);
            } else {
                searchView.setPadding(0, 0, 0, 0);
                searchView.findViewById(R.id.search_region).setPadding(0, 0, 0, 0);
            }
            LayoutParams p = (LayoutParams) backIcon.getLayoutParams();
            if (p != null) {
                p.width = DisplayMetricsHelper.dpToPx(context, 35);
                backIcon.setLayoutParams(p);
            }
            backIcon.setPadding(18, 18, 18, 18);
        }
        fillFirstView = findViewById(R.id.fill_first);
        fillLastView = findViewById(R.id.fill_last);
        // Floating mode centres each icon vertically in the toolbar. The icon is taken as 24dp
        // scaled by 0.6, and half the leftover toolbar height becomes top and bottom padding,
        // clamped at 0. For example, if dpToPx gives 48 and the toolbar is 100px, the icon is
        // 28.8, truncated to 28, and the padding is (100-28)/2 = 36. The back icon's width is set
        // to 48dp times 0.6.
        if (KeyboardModeManager.isFloatingMode()) {
            float textSize = DisplayMetricsHelper.dpToPx(getContext(), 24);
            float keyIconScale = 0.6f;
            textSize = textSize * keyIconScale;
            int padding = (KeyboardHeight.getToolbarHeight(getContext()) - (int) textSize) / 2;
            padding = Math.max(0, padding);
            backIcon.setPaddingRelative(0, padding, 0, padding);

            float tabIconSize = DisplayMetricsHelper.dpToPx(getContext(), 48);
            float tabIconScale = 0.6f;
            ViewUtils.setWidth((int) (tabIconSize * tabIconScale), backIcon);

            emojiIcon.setPaddingRelative(0, padding, 0, padding);
            kaomojiIcon.setPaddingRelative(0, padding, 0, padding);
            aaIcon.setPaddingRelative(0, padding, 0, padding);
            stickerIcon.setPaddingRelative(0, padding, 0, padding);
            gifIcon.setPaddingRelative(0, padding, 0, padding);
            if (!miuiThemeEnabled) {
                searchView.setPaddingRelative(12, padding, 8, padding);
                searchView.findViewById(R.id.search_region).setPaddingRelative(8, 0, 8, 0);
            } else {
                searchView.setPaddingRelative(0, padding, 0, padding);
            }
        }
    }

    @Override
    public final void applyTheme(ConfigItem cfg) {
        // A null theme leaves the icons and the background unchanged.
        if (cfg == null) {
            return;
        }
        Drawable bg = cfg.getDrawable("convenient", "candidate_emoji_tab_background");
        if (bg != null) {
            setBackground(bg);
        }
        // emoji
        Drawable emojiIconD = this.context.getResources().getDrawable(R.drawable.icn_tab_emoji);
        // Each icon follows the same rule: the bundled drawable unless the theme supplies one
        // under its own key, then wrapped in a TintedDrawable with one shared colour state list.
        Drawable themeEmojiIconD = cfg.getDrawable("convenient", "tab_emoji_icon");
        if (themeEmojiIconD != null) {
            emojiIconD = themeEmojiIconD;
        }
        ColorStateList emojiIconColor = cfg.getColorStateList("convenient", "tab_icon_color");
        // miui theme
        Boolean isMiuiTheme = cfg.getInt("convenient", "miui_theme_type") == 1;
        // This checks the theme passed in, not miuiThemeEnabled. A miui theme without
        // miui_tab_icon_color keeps tab_icon_color.
        if (isMiuiTheme) {
            ColorStateList miuiIconColor = cfg.getColorStateList("convenient", "miui_tab_icon_color");
            if (miuiIconColor != null) {
                emojiIconColor = miuiIconColor;
            }
        }
        TintedDrawable emojiTintedDrawable = new TintedDrawable(emojiIconD, emojiIconColor);
        emojiIcon.setImageDrawable(emojiTintedDrawable);

        // aa tab
        Drawable aaIconD = this.context.getResources().getDrawable(R.drawable.icn_tab_aa);
        Drawable themeAAIconD = cfg.getDrawable("convenient", "tab_aa_icon");
        if (themeAAIconD != null) {
            aaIconD = themeAAIconD;
        }
        TintedDrawable aaTintedDrawable = new TintedDrawable(aaIconD, emojiIconColor);
        aaIcon.setImageDrawable(aaTintedDrawable);

        Drawable gifIconD = this.context.getResources().getDrawable(R.drawable.icn_tab_gif);
        Drawable themeGifIconD = cfg.getDrawable("convenient", "tab_gif_icon");
        if (themeGifIconD != null) {
            gifIconD = themeGifIconD;
        }
        TintedDrawable gifTintedDrawable = new TintedDrawable(gifIconD, emojiIconColor);
        gifIcon.setImageDrawable(gifTintedDrawable);


        // kaomoji
        kaomojiIcon = (ImageView) findViewById(R.id.control_kaomoji);
        Drawable kaomojiIconD = this.context.getResources().getDrawable(R.drawable.icn_tab_kaomoji);
        Drawable themeKaomojiIconD = cfg.getDrawable("convenient", "tab_kaomoji_icon");
        if (themeKaomojiIconD != null) {
            kaomojiIconD = themeKaomojiIconD;
        }
        TintedDrawable kaomojiIconDrawable = new TintedDrawable(kaomojiIconD, emojiIconColor);
        kaomojiIcon.setImageDrawable(kaomojiIconDrawable);

        Drawable stickerIconD = this.context.getResources().getDrawable(R.drawable.icn_tab_sticker);
        Drawable themeStickerIconD = cfg.getDrawable("convenient", "tab_sticker_icon");
        if (themeStickerIconD != null) {
            stickerIconD = themeStickerIconD;
        }
        TintedDrawable stickerIconDrawable = new TintedDrawable(stickerIconD, emojiIconColor);
        stickerIcon.setImageDrawable(stickerIconDrawable);

        Drawable backIconD = this.context.getResources().getDrawable(R.drawable.icn_back_rtl);
        Drawable themeBackIconD = cfg.getDrawable("convenient", "tab_back_icon");
        if (themeBackIconD != null) {
            backIconD = themeBackIconD;
            // Only a theme-supplied back icon is marked auto-mirrored, so it flips in
            // right-to-left layouts; the bundled one is used as is.
            backIconD.setAutoMirrored(true);
        }
        TintedDrawable backIconDrawable = new TintedDrawable(backIconD, emojiIconColor);
        backIcon.setImageDrawable(backIconDrawable);

        Drawable searchIconD = this.context.getResources().getDrawable(R.drawable.icn_emoji_search);
        // The search icon branches on miuiThemeEnabled. The miui branch takes a theme icon if
        // present and sets it only when searchView is a LinearLayout. The other branch puts the
        // bundled icon into a ShadowLayout search tab and also styles its label and background.
        if (miuiThemeEnabled) {
            Drawable themeSearchIconD = cfg.getDrawable("convenient", "tab_search_icon");
            if (themeSearchIconD != null) {
                searchIconD = themeSearchIconD;
            }
            TintedDrawable searchIconDrawable = new TintedDrawable(searchIconD, emojiIconColor);
            if (searchView instanceof LinearLayout) {
                ((ImageView) searchView.findViewById(R.id.search_image)).setImageDrawable(searchIconDrawable);
            }
        } else {
            TintedDrawable searchIconDrawable = new TintedDrawable(searchIconD, emojiIconColor);
            if (searchView instanceof ShadowLayout) {
                ((ImageView) searchView.findViewById(R.id.search_image)).setImageDrawable(searchIconDrawable);
                TextView searchText = searchView.findViewById(R.id.search_text);
                boolean hasCustomKeyboard = KeyboardModeManager.hasCustomKeyboard();
                // On a custom keyboard the search label is hidden; otherwise it takes the icon
                // colour list.
                if (hasCustomKeyboard) {
                    searchText.setVisibility(GONE);
                } else {
                    searchText.setVisibility(VISIBLE);
                    searchText.setTextColor(emojiIconColor);
                }
                Drawable searchBg = searchView.findViewById(R.id.search_region).getBackground();
                ((ShadowLayout) searchView).refresh();
                // The search region's GradientDrawable background gets a two-colour state list
                // made from the panel background and that colour darkened by 0.05. Releases before
                // Lollipop accept only a single colour, so they get the plain background.
                if (searchBg instanceof GradientDrawable) {
                    int convenientBg = cfg.getColor("convenient", "background");
                    if (convenientBg == 0) {//兼容之前版本主题
                        convenientBg = cfg.getColor("convenient", "aa_item_background");
                    }
                    int tabBg = convenientBg;
                    ColorStateList stateList = ColorUtils.createColorStateList(tabBg, ColorUtils.darken(0.05f, tabBg));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((GradientDrawable) searchBg).setColor(stateList);
                    } else {
                        ((GradientDrawable) searchBg).setColor(tabBg);
                    }
                }
            }
        }
    }

    /**
     * Puts the strip along the bottom of a symbol panel (the convenient panel), whose pages keep
     * the height above it.
     */
    public static ConvenientTabView attachTo(com.brirevel.kb.inputview.convenient.ConvenientLayout panel) {
        // Inflating with the panel as parent, without attaching, produces layout params of the
        // panel's type, so the root's declared height can be read. That height must be a fixed
        // size, because it is reused as the pager's bottom margin.
        ConvenientTabView tabs = (ConvenientTabView) android.view.LayoutInflater.from(panel.getContext())
                .inflate(R.layout.convenient_tab_view, panel, false);
        int height = tabs.getLayoutParams().height;
        panel.addView(tabs, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height,
                android.view.Gravity.BOTTOM));
        // A panel without a pager just gets the strip.
        if (panel.viewPager != null) {
            ((MarginLayoutParams) panel.viewPager.getLayoutParams()).bottomMargin = height;
        }
        return tabs;
    }

    /**
     * What the search consent dialog calls back when the user agrees: the owning strip opens the
     * search (see TabViewListener).
     */
    public static final class TabConsentListener implements TabCallback {
        /**
         * The strip this consent callback acts on.
         */
        public final ConvenientTabView owner;

        public TabConsentListener(ConvenientTabView owner) {
            this.owner = owner;
        }
    }
}
