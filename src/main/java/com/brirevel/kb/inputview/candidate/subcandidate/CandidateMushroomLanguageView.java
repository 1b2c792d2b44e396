/*
 * Shows the user's recently used input languages as a list and lets them switch to one, pick a
 * keyboard layout for one, or open the full language settings. onFinishInflate builds a
 * SubtypeItem for each used "language:layout" entry and hands the list to LanguageAdapter. That
 * adapter is wrapped in StickerDetailAdapter, which adds a header with the mixed-input switch when
 * there are two or more languages, and always adds a footer with a "more" button.
 * CheckboxClickListener and LayoutClickListener handle row taps and share selectedPosition and
 * each item's selected flag. The view receives theme updates from ThemeManager only between attach
 * and detach, and onThemeChanged stores the colors and flags that view holders and binding read
 * later. The list's scroll position is kept in ConfigParser's static fields so that a newly
 * inflated panel reopens at the same place.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.util.ExternalStrageUtil;
import com.brirevel.kb.dictionary.manager.DictionaryUtils;
import com.brirevel.kb.inputview.candidate.CandidateDividerView;
import com.brirevel.kb.settings.InputMethodSubtypeSettingActivity;
import com.brirevel.kb.util.ColorUtils;
import com.brirevel.kb.util.CurvedDeviceUtil;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.util.ViewUtils;
import com.brirevel.kb.widget.switchbutton.SwitchButton;

import app.keyboard.ui2.CandidateLayoutClickListener;
import app.keyboard.ui2.ExpandClickListener;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;

import app.skin.util.PrefUtils;

import app.errorlog.ExceptionReporter;

import app.tasks.AppContext;

import renlavio.BackgroundHelper;
import renlavio.LanguageMixedCheckListener;
import renlavio.MushroomLanguageClickListener;
import renlavio.MushroomLanguageTouchListener;

import launcher.ActivityLauncher;

import launcher.Launcher;

import storage.ThemePaths;

import strings.StringConcat;

import recycler.StickerDetailAdapter;
import drawable.TintedDrawable;

import utils.ColorBlendUtils;
import helper.FileUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import theme.SkinConfig;
import theme.DarkThemeConfig;
import theme.SpecialTheme;
import theme.ConfigItem;
import theme.ThemeManager;
import theme.ItemBindListener;

import config.ConfigParser;

import ui.KeyboardActionListener;

import language.EmotionConfigUtil;
import language.InputLanguage;
import language.LanguageNameUtils;

public class CandidateMushroomLanguageView extends LinearLayout implements ItemBindListener {
    /**
     * Index in items of the row whose selected flag is set. It starts at 0, and the checkbox
     * handler clears that row before marking a new one, so it must stay in step with the flags.
     */
    public int selectedPosition;
    /**
     * Text of the piano-skin warning currently held in toast. The same Toast object is shown again
     * when the next message is identical.
     */
    public String toastMessage;
    public Toast toast;
    public RecyclerView recyclerView;
    public boolean mixedInputEnabled;
    /**
     * SubtypeItems in display order. The same list object is given to LanguageAdapter, so
     * adapter.items and this field always refer to one list.
     */
    public ArrayList items;
    public boolean miuiTheme;
    public boolean whiteMiuiTheme;
    public LanguageAdapter adapter;
    public int textColor;
    /**
     * Set as a side effect when a view holder is built. When it is nonzero, onBindViewHolder uses
     * it instead of textColor for subtitles.
     */
    public int subTextColor;
    public ConfigItem theme;
    /**
     * Read once in onFinishInflate. When true, each row hides its layout arrow.
     */
    public boolean compact;
    public boolean nightMode;
    /**
     * Set through setRefresh. When true, a language switch also calls
     * InputViewSwitcher.resetViewType().
     */
    public boolean needRefresh = false;
    public final CheckboxClickListener checkboxClickListener = new CheckboxClickListener();
    public final LayoutClickListener layoutClickListener = new LayoutClickListener();

    public CandidateMushroomLanguageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        selectedPosition = 0;
        miuiTheme = false;
        whiteMiuiTheme = false;
        nightMode = false;
    }

    /**
     * Starts the subtype settings activity. The view argument is not used. Nothing is launched
     * while InputViewSwitcher holds no LatinIME.
     */
    public static void openLanguageSettings(CandidateMushroomLanguageView view) {
        Intent intent = new Intent(AppContext.getContext(), InputMethodSubtypeSettingActivity.class);
        intent.putExtra("extra_entry_type", 1019);
        intent.putExtra("entry", false);
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime != null) {
            // The intent gets different flag sets depending on whether the editor in focus belongs
            // to this app's own package.
            if (ime.getCurrentInputEditorInfo().packageName.equals(ime.getPackageName())) {
                intent.setFlags(268435456);
            } else {
                intent.setFlags(268468224);
            }
            // Goes through the shared Launcher when it is enabled, tagging the launch
            // "languageMore". Otherwise it starts the intent directly.
            if (Launcher.instance.isEnabled()) {
                Intent[] intents = {intent};
                Launcher.instance.launch(AppContext.getContext(), intents, "languageMore");
            } else {
                ActivityLauncher.start(AppContext.getContext(), intent, null);
            }
        }
    }

    /**
     * Each MIUI flag is true only when its theme integer is exactly 1, so a missing value or any
     * other value leaves the flag false.
     */
    public final void updateThemeFlags(ConfigItem configItem) {
        if (configItem == null) return;
        nightMode = configItem.isNightMode();
        miuiTheme = configItem.getInt("convenient", "miui_theme_type") == 1;
        whiteMiuiTheme = configItem.getInt("convenient", "white_miui_theme_type") == 1;
    }

    /**
     * Plain list adapter with one row type. Header and footer rows come from the
     * StickerDetailAdapter wrapper, so the positions here are indexes into items.
     */
    public final class LanguageAdapter extends RecyclerView.Adapter {
        public final List<InputMethodSubtypeSettingActivity.SubtypeItem> items;

        public final class LanguageViewHolder extends RecyclerView.ViewHolder {
            public final ImageView arrowIcon;
            public final TextView subtitleView;
            public final TextView titleView;
            public final ImageView checkBox;

            /**
             * Theme colors are applied once, when the holder is created, using the theme field and
             * MIUI flags as they stand at that moment. Later theme changes only rebind text
             * colors.
             */
            public LanguageViewHolder(View view) {
                super(view);
                Resources resources = view.getContext().getResources();
                titleView = (TextView) view.findViewById(R.id.title);
                subtitleView = (TextView) view.findViewById(R.id.subtitle);
                checkBox = (ImageView) view.findViewById(R.id.checkbox);
                arrowIcon = (ImageView) view.findViewById(R.id.img_choose_layout);
                CandidateDividerView divider = view.findViewById(R.id.divider);
                View mClickableArea = view.findViewById(R.id.clickable_area);
                // The whole clickable area selects the language. The layout area opens the layout
                // chooser. Both listeners find the SubtypeItem through view tags set in
                // onBindViewHolder.
                mClickableArea.setOnClickListener(CandidateMushroomLanguageView.this.checkboxClickListener);
                View mLayoutArea = view.findViewById(R.id.layout_area);
                mLayoutArea.setOnClickListener(layoutClickListener);
                Drawable drawable = resources.getDrawable(R.drawable.language_checkbox_selected);
                if (theme != null) {
                    // Builds the checkbox's unselected color step by step: start from the text
                    // color, replace it with the normal checkbox color when that is nonzero, then
                    // with the custom or MIUI sub-text color when nonzero. The MIUI branch below
                    // overwrites it again.
                    int langColor = theme.getColor("convenient", "language_setting_text_color");
                    int normalColor = theme.getColor("convenient", "language_check_box_normal_color");
                    if (normalColor != 0) {
                        langColor = normalColor;
                    }
                    if (theme.isCustomTheme()) {
                        // This also writes the outer subTextColor field, which onBindViewHolder
                        // later uses for subtitles.
                        subTextColor = theme.getColor("convenient", "setting_icon_text_color");
                        if (subTextColor != 0) {
                            langColor = subTextColor;
                        }
                    } else if (miuiTheme) {
                        subTextColor = theme.getColor("convenient", "language_setting_sub_text_color");
                        if (subTextColor != 0) {
                            langColor = subTextColor;
                        }
                    }
                    int subItemColor = theme.getColor("convenient", "convenient_language_selected_color");
                    if (miuiTheme) {
                        drawable = resources.getDrawable(R.drawable.language_checkbox_selected);
                        subItemColor = theme.getColor("convenient", "convenient_language_selected_color");
                        // On MIUI, white or night variants take the subtitle color, and the others
                        // take the language text color.
                        langColor = !whiteMiuiTheme && !nightMode ? theme.getColor("convenient", "language_setting_text_color") : theme.getColor("convenient", "subtitle_text_color");
                        Drawable drawable3 = resources.getDrawable(R.drawable.icon_check_box_more_rtl);
                        ColorStateList langList = theme.getColorStateList("convenient", "language_setting_go_color");
                        if (langList != null) {
                            arrowIcon.setImageDrawable(new TintedDrawable(drawable3, langList));
                        }
                        int dividerDefaultColor = theme.getColor("convenient", "tab_background");
                        if (dividerDefaultColor != 0 && divider != null) {
                            divider.setUseColor(dividerDefaultColor);
                        }
                    }
                    // The tint list is built from subItemColor and langColor, so the checkbox
                    // color follows its selected state, which binding sets from
                    // subtypeItem.selected.
                    ColorStateList stateList = ColorUtils.createColorStateList(subItemColor, langColor);
                    checkBox.setImageDrawable(new TintedDrawable(drawable, stateList));
                    // For custom themes outside night mode, the arrow gets a tab-icon-color tint.
                    // This replaces the MIUI arrow tint when both apply.
                    if (theme.isCustomTheme() && !nightMode) {
                        ColorStateList arrowColor = theme.getColorStateList("convenient", "tab_icon_color");
                        if (arrowColor != null) {
                            Drawable arrowIconDrawable = resources.getDrawable(R.drawable.icon_check_box_more_rtl);
                            arrowIcon.setImageDrawable(new TintedDrawable(arrowIconDrawable, arrowColor));
                        }
                    }
                } else {
                    checkBox.setImageDrawable(drawable);
                }
                // For any theme other than MIUI, the arrow additionally gets a color filter from
                // the current theme's text color, even when no theme field is set yet.
                if (!CandidateMushroomLanguageView.this.miuiTheme) {
                    ConfigItem configItem = ThemeManager.getInstance().currentTheme;
                    if (configItem != null) {
                        int langColor = configItem.getColor("convenient", "language_setting_text_color");
                        arrowIcon.setColorFilter(langColor);
                    }
                }
                ViewUtils.applyTitleStyle(titleView);
            }
        }

        public LanguageAdapter(List<InputMethodSubtypeSettingActivity.SubtypeItem> list) {
            this.items = list;
        }

        @Override
        public final int getItemCount() {
            // Returns 0 for a null or empty list, and the list size otherwise.
            return (items == null || items.size() <= 0) ? 0 : (items != null ? items.size() : 0);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final int getItemViewType(int i) {
            return 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (holder != null && (holder instanceof LanguageViewHolder)) {
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                InputMethodSubtypeSettingActivity.SubtypeItem subtypeItem = items.get(i);
                String subtypeName = subtypeItem.displayName;
                languageViewHolder.titleView.setText(subtypeName);
                languageViewHolder.titleView.setTextColor(textColor);
                // The same SubtypeItem is placed on the checkbox and on the arrow so that the two
                // click listeners can find it.
                languageViewHolder.checkBox.setTag(subtypeItem);
                languageViewHolder.checkBox.setSelected(subtypeItem.selected);
                // The arrow is hidden when the language has only one layout or the panel is
                // compact, and shown otherwise.
                languageViewHolder.arrowIcon.setVisibility(subtypeItem.singleLayout || compact ? 8 : 0);
                languageViewHolder.arrowIcon.setTag(subtypeItem);
                languageViewHolder.subtitleView.setTextColor(textColor);
                if (subTextColor != 0) {
                    languageViewHolder.subtitleView.setTextColor(subTextColor);
                }
                // A subtitle naming the layout appears only for languages with more than one
                // layout. The title sinks to the bottom when the subtitle shows, and is centered
                // when it doesn't.
                boolean hasSubtitle = !subtypeItem.singleLayout;
                int visibility = hasSubtitle ? 0 : 8;
                languageViewHolder.subtitleView.setText(LanguageNameUtils.getLayoutDisplayName(subtypeItem.languageKey, subtypeItem.layout));
                languageViewHolder.subtitleView.setVisibility(visibility);
                languageViewHolder.titleView.setGravity(visibility == View.VISIBLE ? Gravity.BOTTOM : Gravity.CENTER);
                // MIUI colors override the textColor and subTextColor set above. White and night
                // variants use the title and subtitle colors.
                if (miuiTheme) {
                    int colorTitle = !whiteMiuiTheme && !nightMode ? theme.getColor("convenient", "language_setting_text_color") : theme.getColor("convenient", "title_text_color");
                    int subTitle = !whiteMiuiTheme && !nightMode ? theme.getColor("convenient", "language_setting_sub_text_color") : theme.getColor("convenient", "subtitle_text_color");
                    languageViewHolder.titleView.setTextColor(colorTitle);
                    languageViewHolder.subtitleView.setTextColor(subTitle);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // getItemViewType returns 0 for every position, so the null branch is not reached
            // through this adapter.
            if (i != 0) {
                return null;
            }
            return new LanguageViewHolder(LayoutInflater.from(CandidateMushroomLanguageView.this.getContext()).inflate(R.layout.checkbox_preference_layout_keyboard, viewGroup, false));
        }
    }

    public final class CheckboxClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // The clicked view is the row's clickable area, so the checkbox is looked up inside
            // it. A row without a checkbox or without a tagged language is ignored.
            ImageView checkboxView = (ImageView) view.findViewById(R.id.checkbox);
            if (checkboxView == null) {
                return;
            }
            InputMethodSubtypeSettingActivity.SubtypeItem subtypeItem = (InputMethodSubtypeSettingActivity.SubtypeItem) checkboxView.getTag();
            if (subtypeItem == null || subtypeItem.languageKey == null) {
                return;
            }
            if (checkboxView.getId() != R.id.checkbox) {
                return;
            }
            ConfigItem theme = ThemeManager.getInstance().currentTheme;

            // With the "piano" skin and a layout that isPianoSupported rejects, a warning toast is
            // shown and DarkThemeConfig.applyDefault() is called. The language switch still goes
            // ahead afterwards.
            if (theme != null && (theme instanceof SkinConfig) && TextUtils.equals(((SkinConfig) theme).skinName, "piano") && !InputMethodSubtypeSettingActivity.isPianoSupported(subtypeItem.layout)) {
                String string = StringConcat.build(new StringBuilder().append(AppContext.getContext().getString(R.string.mushroom_language_change_hint_piano)).append(" "), subtypeItem.layout, ".");
                // A new Toast is created only when the message differs from the last one, and the
                // old toast is cancelled first. An identical message re-shows the cached toast.
                if (toast == null || !TextUtils.equals(string, toastMessage)) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toastMessage = string;
                    toast = Toast.makeText(AppContext.getContext(), toastMessage, 0);
                }
                toast.show();
                DarkThemeConfig.applyDefault();
            }

            // Clears the previously selected item before marking the new one, so that at most one
            // item keeps its flag when selectedPosition was in step. A value of -1 comes from
            // indexOf when the item is not in the list.
            if (CandidateMushroomLanguageView.this.selectedPosition != -1) {
                (CandidateMushroomLanguageView.this.adapter.items.get(CandidateMushroomLanguageView.this.selectedPosition)).selected = false;
            }
            subtypeItem.selected = true;
            checkboxView.setSelected(true);
            // The list index of the picked row (the adapter's positions also count the header).
            CandidateMushroomLanguageView.this.selectedPosition = CandidateMushroomLanguageView.this.adapter.items.indexOf(subtypeItem);
            // Rebinding every row refreshes all checkbox states, including the row that was just
            // deselected.
            CandidateMushroomLanguageView.this.adapter.notifyDataSetChanged();
            CountStatistics.count(100180, null);
            CountStatistics.count(200064, subtypeItem.languageKey);
            // The old language name is read before switchLanguage so that the statistics event can
            // report both the previous and the new language.
            String currentLang = EmotionConfigUtil.getCurrentLanguageName();
            InputLanguage inputLanguage = EmotionConfigUtil.getLanguage(subtypeItem.languageKey);
            // Order matters here: the language and layout are switched first, then the input
            // controller is told about the new InputLanguage, then that language's dictionary is
            // loaded from its path.
            EmotionConfigUtil.switchLanguage(subtypeItem.languageKey, subtypeItem.layout);
            InputViewSwitcher.INSTANCE.latinIme.inputController.onSubtypeChanged2(inputLanguage);
            DictionaryUtils.loadDictionary(inputLanguage.code, DictionaryUtils.getDictionaryPath(inputLanguage.code));
            String displayStr = CandidateMushroomLanguageView.this.getContext().getString(R.string.mushroom_language_change_hint);
            // The two Full_Key layouts use fixed labels instead of the display name.
            String displayLang = ("Full_Key_PinYin".equals(subtypeItem.layout) ?
                    "\u62fc\u97f3" :
                    ("Full_Key_HandWrite".equals(subtypeItem.layout) ?
                            "\u624b\u5199" :
                            subtypeItem.displayName));
            // If the resource string can't be formatted with one argument, the error is reported
            // and the %1$s placeholder is replaced by hand. For example, a template "Switched to
            // %1$s" becomes "Switched to English" by either route.
            try {
                displayStr = String.format(displayStr, displayLang);
            } catch (Exception e3) {
                ExceptionReporter.report("com/brirevel/kb/inputview/candidate/subcandidate/CandidateMushroomLanguageView$4", "onClick",
                        e3);
                displayStr = displayStr.replace("%1$s", displayLang);
            }
            ToastUtil.getInstance().show(0, displayStr);
            if (CandidateMushroomLanguageView.this.needRefresh) {
                InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                inputViewSwitcher.resetViewType();
            }
            // Sends a press and then a release of key code -16 through the input dispatcher, when
            // one exists.
            KeyboardActionListener keyboardActionListener = InputViewSwitcher.INSTANCE.latinIme.inputController.inputDispatcher;
            if (keyboardActionListener != null) {
                keyboardActionListener.onCodeInput(-16, -1, -1, false);
                keyboardActionListener.onReleaseKey(-16, false);
            }
            String newLang = EmotionConfigUtil.getCurrentLanguageName();
            StatisticEvent statisticEvent = new StatisticEvent(201258);
            statisticEvent.put(currentLang, "current_kb_lan");
            statisticEvent.put(newLang, "new_kb_lan");
            // user_status is 1 when the stored install version code (default 0) equals the running
            // version code, and 0 otherwise.
            statisticEvent.put((PrefUtils.getInt(CandidateMushroomLanguageView.this.getContext(), 0, "key_install_version_code") == AppContext.versionCode ? 1 : 0), "user_status");
            statisticEvent.put(Locale.getDefault().getDisplayCountry(), "country");
            statisticEvent.put(Locale.getDefault().getLanguage(), "locale");
            statisticEvent.send();
        }
    }

    public final class LayoutClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // The SubtypeItem comes from the tag on the row's arrow, which onBindViewHolder sets.
            InputMethodSubtypeSettingActivity.SubtypeItem subtypeItem = (InputMethodSubtypeSettingActivity.SubtypeItem) view.findViewById(R.id.img_choose_layout).getTag();
            // Saves the adapter position and top offset of the first visible child before anything
            // else. onFinishInflate passes them to scrollToPositionWithOffset, so the list reopens
            // at the same place. This runs even for single-layout languages.
            RecyclerView.LayoutManager layoutManager = CandidateMushroomLanguageView.this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View childView = layoutManager.getChildAt(0);
                if (childView != null) {
                    int position = layoutManager.getPosition(childView);
                    int offset = childView.getTop();
                    ConfigParser.scrollPosition = position;
                    ConfigParser.scrollOffset = offset;
                }
            }
            // A language with only one layout has nothing to choose, so nothing else happens.
            if (subtypeItem.singleLayout) {
                return;
            }
            CountStatistics.count(200310, subtypeItem.languageKey + "-" + subtypeItem.layout);
            InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
            String keyboardType = subtypeItem.languageKey;
            // reuse the cached layout view while it is still alive
            Reference reference = inputViewSwitcher.languageViewRef;
            View layoutView;
            if (reference != null) {
                layoutView = (View) reference.get();
            } else {
                layoutView = null;
            }
            if (layoutView == null) {
                // The wrapper layout is used on adaptive curved devices or when side padding is
                // supported, and the plain layout otherwise. The view is inflated against
                // inputView without being attached to it.
                layoutView = LayoutInflater.from(inputViewSwitcher.context)
                        .inflate(!CurvedDeviceUtil.isAdaptiveCurvedDevice() && !KeyboardUtil.isSidePaddingSupported() ? R.layout.layout_candidate_kdb_layout
                        : R.layout.layout_candidate_kdb_wraper_layout, inputViewSwitcher.inputView, false);
                inputViewSwitcher.languageViewRef = new WeakReference<>(layoutView);
            }
            CandidateKdbLayoutView candidateKdbLayoutView = layoutView.findViewById(R.id.kbd_layout);
            // The control bar is set up only when a candidate controller exists. The layout view
            // is shown either way.
            GrammarCheckSession grammarCheckSession = inputViewSwitcher.candidateController;
            if (grammarCheckSession != null) {
                String title = AppContext.getContext().getResources().getString(R.string.select_keyboard_layout);
                View view2 = grammarCheckSession.getControlBar();
                ((ImageView) view2.findViewById(R.id.iv_control_back_main)).setVisibility(8);
                ((ImageView) view2.findViewById(R.id.iv_control_back_last)).setOnClickListener(new ExpandClickListener());
                TextView textView = view2.findViewById(R.id.iv_control_done);
                textView.setVisibility(0);
                textView.setOnClickListener(new CandidateLayoutClickListener(candidateKdbLayoutView));
                TextView titleView = view2.findViewById(R.id.tv_control_title);
                titleView.setText(title);

                ConfigItem theme = ThemeManager.getInstance().currentTheme;
                if (theme != null) {
                    // SpecialTheme uses the language-selected color for the done button, and other
                    // themes use memes_guide_btn_color.
                    int selectedColor = theme instanceof SpecialTheme ? theme.getColor("convenient", "convenient_language_selected_color") : theme.getColor("convenient", "memes_guide_btn_color");
                    textView.setTextColor(selectedColor);
                }

                if (KeyboardModeManager.hasCustomKeyboard()) {
                    // With a custom keyboard, both texts scale from a base of 16 by the keyboard
                    // ratio. For example, a ratio of 0.9 gives a size of 14.4.
                    titleView.setTextSize(KeyboardModeManager.getKeyboardRatio() * 16.0f);
                    textView.setTextSize(KeyboardModeManager.getKeyboardRatio() * 16.0f);
                }
                grammarCheckSession.setControlBar(view2);
                grammarCheckSession.showControlBar();
            }
            // The layout view is reset with no mixed input and the language key before it is
            // shown.
            candidateKdbLayoutView.setMixedInput(null);
            candidateKdbLayoutView.setSubtypeName(keyboardType);
            inputViewSwitcher.showView(layoutView);
            CountStatistics.count(101309, null);
        }
    }

    @Override
    public final void onThemeChanged(ConfigItem configItem) {
        // An identical ConfigItem instance is skipped, so re-registration or repeated
        // notifications with the same theme do no work.
        if (configItem == null || configItem == theme) {
            return;
        }
        theme = configItem;
        textColor = configItem.getColor("convenient", "language_setting_text_color");
        // notifyDataSetChanged only schedules a rebind. The MIUI flags set by updateThemeFlags
        // further down in this method are therefore in place before the rows are bound again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Drawable background = theme.getDrawable("convenient", "background");
        Drawable mushroomBackground = theme.getDrawable("convenient", "sub_candidate_item_page_bg");
        // Background priority: the sub-candidate page background first, then the general
        // background when BackgroundHelper allows it, otherwise none.
        if (mushroomBackground != null) {
            setBackgroundDrawable(mushroomBackground);
        } else if (BackgroundHelper.shouldDrawBackground(this)) {
            setBackgroundDrawable(background);
        } else {
            setBackgroundDrawable(null);
        }
        updateThemeFlags(configItem);
        if (configItem.isCustomTheme()) {
            // For custom themes, makes sure the theme directory exists, on external storage when
            // it is available and on internal storage otherwise.
            String path = ExternalStrageUtil.isAvailable() ? ThemePaths.getExternalDir() : ThemePaths.getInternalDir();
            FileUtil.makeDirs(path);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so a detached panel stops
        // receiving theme changes.
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Mixed input defaults to off when the preference has never been saved.
        mixedInputEnabled = PrefUtils.getBoolean(getContext(), "key_language_mixed_input", false);
        ArrayList usedLanguages = EmotionConfigUtil.getUsedLanguages();
        InputLanguage currentLanguage = EmotionConfigUtil.getCurrentLanguage();
        compact = InputViewSwitcher.INSTANCE.isCompactMode();
        items = new ArrayList();

        String str;
        // Walks the used languages backwards, so the last entry returned becomes row 0. Each entry
        // must have the form "key:layout". A string without a colon has no items[1] and throws.
        for (int i = usedLanguages.size() - 1; i >= 0; i--) {
            String langKey = (String) usedLanguages.get(i);
            // This local array shadows the items field, which is why the list is reached as
            // this.items inside the loop.
            String[] items = langKey.split(":");
            str = items[0];
            String str3 = items[1];
            InputLanguage inputLanguage = EmotionConfigUtil.getLanguage(str);
            InputMethodSubtypeSettingActivity.SubtypeItem subtypeItem = new InputMethodSubtypeSettingActivity.SubtypeItem(inputLanguage);
            subtypeItem.languageKey = str;
            subtypeItem.layout = str3;
            // Only the entry whose language code and layout both match the current language is
            // marked selected.
            subtypeItem.selected = TextUtils.equals(currentLanguage.code, str) && TextUtils.equals(str3, EmotionConfigUtil.getLayout(currentLanguage));
            subtypeItem.displayName = LanguageNameUtils.getDisplayName(inputLanguage);
            // The size before the add is the new item's index. For example, with three entries, a
            // match on the first one returned lands at index 2. When nothing matches,
            // selectedPosition keeps its constructor value of 0.
            if (subtypeItem.selected) selectedPosition = this.items.size();
            this.items.add(subtypeItem);
        }
        ArrayList subtypeArray = this.items;
        recyclerView = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LanguageAdapter(subtypeArray);
        StickerDetailAdapter mRelatedAdapter = new StickerDetailAdapter(getContext(), adapter);

        // The header with the mixed-input switch appears only when there are at least two
        // languages to mix.
        if (this.items.size() > 1) {
            Context context = getContext();
            View mHeadLayout = LayoutInflater.from(context).inflate(R.layout.item_language_head, null, false);
            View mViewSplit = mHeadLayout.findViewById(R.id.view_saperate);
            TextView mTextView = mHeadLayout.findViewById(R.id.tv);
            // The flags are cleared here and refilled only when a theme exists, so a missing theme
            // leaves this header in its non-MIUI style.
            miuiTheme = false;
            whiteMiuiTheme = false;
            nightMode = false;

            ConfigItem theme = ThemeManager.getInstance().currentTheme;
            if (theme != null) {
                int langLabelColor = theme.getColor("convenient", "language_setting_text_color");
                mTextView.setTextColor(langLabelColor);
                // Alpha 51 (0x33) is clamped to 0–255, which leaves it unchanged, and placed over
                // the label color's RGB. For example, 0xFF336699 becomes 0x33336699, a faint
                // separator. A nonzero divider color replaces it.
                mViewSplit.setBackgroundColor((Math.min(255, Math.max(0, 51)) << 24) + (langLabelColor & 0x00ffffff));

                int dividerColor = theme.getColor("convenient", "language_divider_color");
                if (dividerColor != 0) {
                    mViewSplit.setBackgroundColor(dividerColor);
                }
                updateThemeFlags(theme);
            }

            SwitchButton mixedInputSwitchButton = mHeadLayout.findViewById(R.id.miui_mixed_input_switch);
            // Only the switch with the miui_mixed_input_switch id is shown. The other switch in
            // the header stays hidden.
            mHeadLayout.findViewById(R.id.mixed_input_switch).setVisibility(8);
            mixedInputSwitchButton.setVisibility(0);
            mixedInputSwitchButton.setChecked(mixedInputEnabled);
            mixedInputSwitchButton.setIsClipPath(true);
            mixedInputSwitchButton.setOnCheckedChangeListener(new LanguageMixedCheckListener(this));
            if (miuiTheme) {
                if (theme != null) {
                    int colorResId2 = context.getResources().getColor(R.color.checkbox_switch_circle_uncheck_color);
                    int highlightColor = theme.getColor("candidate", "highlight_color");
                    int normalColor = theme.getColor("convenient", "normal_highlight_color");

                    // A nonzero normal highlight color replaces the candidate highlight color
                    // before it is blended with the tab background for the switch track.
                    if (normalColor != 0) {
                        highlightColor = normalColor;
                    }
                    normalColor = theme.getColor("convenient", "setting_icon_background_color");
                    int backgroundColor = theme.getColor("convenient", "tab_background");

                    mixedInputSwitchButton.setBackColor(ColorBlendUtils.blend(highlightColor, backgroundColor));
                    mixedInputSwitchButton.setThumbColor(ColorBlendUtils.blend(normalColor, colorResId2));
                    // A nonzero switcher circle color replaces the thumb color blended from the
                    // settings icon background.
                    highlightColor = theme.getColor("convenient", "switcher_circle_color");
                    if (highlightColor != 0) {
                        mixedInputSwitchButton.setThumbColor(ColorBlendUtils.blend(highlightColor, colorResId2));
                    }
                    backgroundColor = (whiteMiuiTheme || nightMode) ? theme.getColor("convenient", "title_text_color") : theme.getColor("convenient", "language_setting_text_color");
                    mTextView.setTextColor(backgroundColor);

                    backgroundColor = theme.getColor("convenient", "tab_background");
                    if (backgroundColor != 0) {
                        mViewSplit.setBackgroundColor(backgroundColor);
                    }
                }
            } else if (theme != null && theme.isCustomTheme()) {
                ViewUtils.applyDarkSwitchStyle(mixedInputSwitchButton);
            } else {
                ViewUtils.applyLightSwitchStyle(mixedInputSwitchButton);
            }

            mRelatedAdapter.addHeaderView(mHeadLayout);
        }
        // Both dimensions are -1, so the footer fills its parent's width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_language_more, null, false);
        footer.setLayoutParams(layoutParams);
        Button moreButton = footer.findViewById(R.id.more);
        ViewUtils.applyTitleStyle(moreButton);
        moreButton.setOnClickListener(new MushroomLanguageClickListener(this));
        moreButton.setOnTouchListener(new MushroomLanguageTouchListener(this));
        mRelatedAdapter.addFooterView(footer);
        recyclerView.setAdapter(mRelatedAdapter);
        // Restores the position saved by LayoutClickListener. Since ConfigParser's fields are
        // static, any earlier save carries over into a newly inflated panel.
        layoutManager.scrollToPositionWithOffset(ConfigParser.scrollPosition, ConfigParser.scrollOffset);
    }

    public void setRefresh(boolean refresh) {
        needRefresh = refresh;
    }
}
