/*
 * Builds a popup where the user picks a keyboard font scale on a seek bar, and previews each
 * change on the keyboard as it happens. The constructor reads the committed scale from the
 * "key_keyboard_font_size" preference into the static savedFontSize. It then inflates the layout,
 * registers itself as click and seek-bar listener, sizes the popup to the area above the keyboard,
 * colors the views for the current theme, and stores the PopupWindow in the static popWin. Seek
 * moves set pendingFontSize and overwrite the preference. The buttons and the mask decide whether
 * savedFontSize changes, and dismiss writes savedFontSize back. The statics are shared by every
 * instance and read by PopupTouchListener.
 */
package app.fontsize;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.keyboard.toolbar.CandidateMenuController;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.android.inputmethod.keyboard.MainKeyboardView;
import com.android.inputmethod.latin.utils.InputLanguageHelper;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.inputview.fontsize.SeekBarWithNode;
import com.brirevel.kb.util.ColorUtils;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.NightModeUtil;
import com.brirevel.kb.util.ViewUtils;

import display.DensityUtils;
import app.tracking.DisplayMetricsHelper;

import app.errorlog.ExceptionReporter;

import drawable.TintedDrawable;

import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;


import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FontSizeDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    @NotNull
    public final Context context;
    @Nullable
    public final View dialogView;
    @Nullable
    public final ImageView closeView;
    @Nullable
    public final TextView fontSizeNameView;
    @Nullable
    public final TextView startTextView;
    @Nullable
    public final TextView endTextView;
    @Nullable
    public final SeekBarWithNode fontSeekBar;
    @Nullable
    public final TextView defaultButton;
    @Nullable
    public final TextView applyButton;
    /**
     * Divisor of the progress-to-scale mapping, fixed at 22 by the constructor; it pairs with the
     * +19 offset, so changing one without the other shifts every level.
     */
    public final int sizeSteps;
    @Nullable
    public final View maskView;
    /**
     * Last scale produced by the seek bar; it stays 0 until onProgressChanged runs, and onClick
     * reads 0 as "nothing picked" when Apply is pressed.
     */
    public float pendingFontSize;
    /**
     * Shared by all instances: each constructor overwrites it, and dismiss nulls it after closing
     * a showing popup.
     */
    @Nullable
    public static PopupWindow popWin;
    @Nullable
    public static View.OnTouchListener popupTouchListener;
    /**
     * Committed scale, where -1 means the default; dismiss writes it back to the preference, so
     * preview values are undone unless Apply copied pendingFontSize here first.
     */
    public static float savedFontSize = -1F;

    public FontSizeDialog(@NotNull LatinIME latinIME) {
        this.context = latinIME;
        final int maxSize = 22;
        this.sizeSteps = maxSize;
        // Read before setProgress below, because the progress callback overwrites the same
        // preference with a preview value.
        savedFontSize = PrefUtils.getFloat(latinIME, "key_keyboard_font_size", -1.0F);
        int level;

        View view = View.inflate(this.context, R.layout.dialog_font_size_change, null);
        this.maskView = view.findViewById(R.id.mask);
        this.dialogView = view.findViewById(R.id.dialog);
        this.closeView = view.findViewById(R.id.close);
        this.fontSizeNameView = view.findViewById(R.id.font_size_name);
        this.startTextView = view.findViewById(R.id.start_a);
        this.endTextView = view.findViewById(R.id.end_a);
        this.fontSeekBar = view.findViewById(R.id.font_size_seek_bar);
        this.defaultButton = view.findViewById(R.id.txt_default);
        this.applyButton = view.findViewById(R.id.txt_apply);
        // Each view may be missing from the inflated layout, so a listener is attached only to the
        // views that were found.
        if (this.maskView != null)
            this.maskView.setOnClickListener(this);
        if (this.closeView != null)
            this.closeView.setOnClickListener(this);
        if (this.fontSeekBar != null)
            this.fontSeekBar.setOnSeekBarChangeListener(this);
        if (this.defaultButton != null)
            this.defaultButton.setOnClickListener(this);
        if (this.applyButton != null)
            this.applyButton.setOnClickListener(this);
        // Seek bar progress p stands for the font scale (p + 19) / 22; -1 means the default scale.
        if (savedFontSize == -1.0F)
            level = 3;
        else
            level = Math.round(savedFontSize * maxSize) - 19;
        // Example: a saved 1.0 gives round(22) - 19 = 3, and progress 3 maps back to 22/22 = 1.0.
        // The listener is already attached, so this can fire onProgressChanged, setting
        // pendingFontSize and the preview preference.
        if (this.fontSeekBar != null)
            this.fontSeekBar.setProgress(level);
        // Sets the label straight from the committed scale, with the default treated as 1.0, so it
        // is right whether or not setProgress fired the callback.
        updateSizeName(savedFontSize == -1.0F ? 1.0F : savedFontSize);
        // Width follows the current keyboard mode.
        int width = KeyboardHeight.getWidthForMode(this.context);
        int keyboardHeight = KeyboardHeight.getKeyboardTotalHeight(this.context);
        View inputView = InputViewSwitcher.INSTANCE.inputView;
        // The popup covers the space above the keyboard: for example, an input view 1800 px tall
        // with a 700 px keyboard gives 1100 px. Screen height is the fallback when there is no
        // input view.
        int height = (inputView != null ? inputView.getHeight() : DensityUtils.getScreenHeight()) - keyboardHeight;
        // From API 35 the height comes from the suggestion container instead; its lookup is not
        // null-checked, so the input view must contain that container.
        if (Build.VERSION.SDK_INT >= 35 && inputView != null) {
            View container = inputView.findViewById(R.id.sug_view_container);
            height = container.getHeight() - keyboardHeight;
        }
        // Theming runs only when a current theme exists; otherwise the layout's own colors stay,
        // and the popup is still created below.
        ConfigItem theme = ThemeManager.getInstance().currentTheme;
        if (theme != null) {
            int titleColor;
            int subtitleColor;
            // The labeled block lets the dark-theme branch break out once it has set both colors,
            // which skips the night-mode and light fallbacks.
            themeColors:
            {
                // Dynamic themes use Material dynamic color resources for text, background, seek
                // bar and both buttons.
                if (DarkThemeConfig.isDynamicTheme(theme)) {
                    int material_dynamic_neutral10 = R.color.material_dynamic_neutral10;
                    titleColor = this.context.getResources().getColor(material_dynamic_neutral10);
                    subtitleColor = this.context.getResources().getColor(R.color.material_dynamic_neutral_variant30);
                    if (this.dialogView != null) {
                        this.dialogView.setBackground(this.context.getResources().getDrawable(R.drawable.background_dynamic_font_size_dialog));
                    }
                    SeekBarWithNode seekBar = this.fontSeekBar;
                    if (seekBar != null) {
                        seekBar.setThumb(this.context.getResources().getDrawable(R.drawable.seek_bar_dynamic_font_size_thumb_selector));
                        seekBar.setBackground(this.context.getResources().getDrawable(R.drawable.seek_bar_dynamic_font_size_bg));
                        seekBar.setNodeColor(this.context.getResources().getColor(R.color.material_dynamic_neutral_variant80));
                    }
                    if (this.defaultButton != null) {
                        this.defaultButton.setTextColor(this.context.getResources().getColor(material_dynamic_neutral10));
                    }
                    if (this.defaultButton != null) {
                        this.defaultButton.setBackground(this.context.getResources().getDrawable(R.drawable.font_size_button_cancel_bg));
                    }
                    if (this.applyButton != null) {
                        this.applyButton.setTextColor(this.context.getResources().getColor(R.color.material_dynamic_primary100));
                    }
                    if (this.applyButton != null) {
                        this.applyButton.setBackground(this.context.getResources().getDrawable(R.drawable.background_dynamic_apply_font_size_button));
                    }
                } else {
                    if (theme instanceof DarkThemeConfig) {
                        DarkThemeConfig darkTheme = (DarkThemeConfig) theme;
                        boolean dark = darkTheme.dark;
                        // A dark theme config supplies its own dialog colors when it uses theme
                        // colors, is custom, or is dark. When this test fails, control falls
                        // through to the night-mode check below.
                        if (darkTheme.useThemeColors || darkTheme.isCustomTheme() || dark) {
                            titleColor = darkTheme.getColor("keyboard", "keyboard_dialog_text_color");
                            subtitleColor = darkTheme.getColor("keyboard", "keyboard_dialog_sub_text_color");
                            // In night mode or a dark theme, the theme's colors are overridden
                            // with translucent white for secondary text, white (-1) for the title,
                            // and the black seek-bar drawables.
                            if (NightModeUtil.isNightModeOn(this.context) || dark) {
                                subtitleColor = Color.parseColor("#CCFFFFFF");
                                SeekBarWithNode seekBar = this.fontSeekBar;
                                if (seekBar != null) {
                                    seekBar.setThumb(this.context.getResources().getDrawable(R.drawable.black_seek_bar_font_size_thumb_selector));
                                    seekBar.setBackground(this.context.getResources().getDrawable(R.drawable.seek_bar_black_font_size_bg));
                                    seekBar.setNodeColor(this.context.getResources().getColor(R.color.black_miui_high_light_color_thirty_percent));
                                }
                                titleColor = -1;
                            }
                            View dialogView = this.dialogView;
                            if (dialogView != null) {
                                ViewUtils.setDialogBackground(this.context, dialogView);
                            }
                            break themeColors;
                        }
                    }
                    // Night mode without an applicable dark theme config gets the same dark seek
                    // bar and dialog background; the buttons keep their layout styling.
                    if (NightModeUtil.isNightModeOn(this.context)) {
                        String colorStr = "#CCFFFFFF";
                        subtitleColor = Color.parseColor(colorStr);
                        SeekBarWithNode seekSeekBarWithNode = this.fontSeekBar;
                        if (seekSeekBarWithNode != null) {
                            int thumbRes = R.drawable.black_seek_bar_font_size_thumb_selector;
                            seekSeekBarWithNode.setThumb(this.context.getResources().getDrawable(thumbRes));

                            int bgRes = R.drawable.seek_bar_black_font_size_bg;
                            seekSeekBarWithNode.setBackground(this.context.getResources().getDrawable(bgRes));

                            int color = R.color.black_miui_high_light_color_thirty_percent;
                            seekSeekBarWithNode.setNodeColor(this.context.getResources().getColor(color));
                        }

                        View dialogView = this.dialogView;
                        if (dialogView != null) {
                            ViewUtils.setDialogBackground(this.context, dialogView);
                        }
                        titleColor = -1;
                    } else {
                        int titleTextColor = R.color.miui_title_text_color;
                        titleColor = this.context.getResources().getColor(titleTextColor);
                        int subtitleTextColor = R.color.miui_subtitle_text_color;
                        subtitleColor = this.context.getResources().getColor(subtitleTextColor);
                        View background2 = this.dialogView;
                        if (background2 != null) {
                            int bgDrawableRes = R.drawable.background_white_font_size_dialog;
                            background2.setBackground(this.context.getResources().getDrawable(bgDrawableRes));
                        }
                        SeekBarWithNode fontSizeSeekBar2 = this.fontSeekBar;
                        if (fontSizeSeekBar2 != null) {
                            int thumbRes = R.drawable.seek_bar_font_size_thumb_selector;
                            fontSizeSeekBar2.setThumb(this.context.getResources().getDrawable(thumbRes));

                            int bgRes = R.drawable.seek_bar_white_font_size_bg;
                            fontSizeSeekBar2.setBackground(this.context.getResources().getDrawable(bgRes));

                            int nodeColorRes = R.color.miui_high_light_color_thirty_percent;
                            fontSizeSeekBar2.setNodeColor(this.context.getResources().getColor(nodeColorRes));
                        }
                        TextView defaultButtonTextView = this.defaultButton;
                        if (defaultButtonTextView != null) {
                            int textColorRes = R.color.font_size_cancel_text_color;
                            defaultButtonTextView.setTextColor(this.context.getResources().getColor(textColorRes));
                        }
                        View fontSizeButton = this.defaultButton;
                        if (fontSizeButton != null) {
                            int fontSizeButtonBgRes = R.drawable.font_size_button_cancel_bg;
                            fontSizeButton.setBackground(this.context.getResources().getDrawable(fontSizeButtonBgRes));
                        }
                        TextView applyButtonTextView = this.applyButton;
                        if (applyButtonTextView != null) {
                            // -1 is opaque white in ARGB, shown on the apply button's background.
                            applyButtonTextView.setTextColor(-1);
                        }
                        View applyFontSizeButton = this.applyButton;
                        if (applyFontSizeButton != null) {
                            int applyFontSizeButtonBgRes = R.drawable.background_white_apply_font_size_button;
                            applyFontSizeButton.setBackground(this.context.getResources().getDrawable(applyFontSizeButtonBgRes));
                        }
                    }
                }
            }
            // The close icon is tinted with the secondary text color so it matches the start and
            // end labels. This code sits inside the theme check because titleColor and
            // subtitleColor are only assigned there.
            TintedDrawable closeIconDrawableWithTint = new TintedDrawable(
                    this.context.getResources().getDrawable(R.drawable.icon_close), ColorUtils.toColorStateList(subtitleColor));
            ImageView closeImageView = this.closeView;
            if (closeImageView != null) {
                closeImageView.setImageDrawable(closeIconDrawableWithTint);
            }
            TextView fontSizeNameTextView = this.fontSizeNameView;
            if (fontSizeNameTextView != null) {
                fontSizeNameTextView.setTextColor(titleColor);
            }
            TextView startTextView = this.startTextView;
            if (startTextView != null) {
                startTextView.setTextColor(subtitleColor);
            }
            TextView endTextView = this.endTextView;
            if (endTextView != null) {
                endTextView.setTextColor(subtitleColor);
            }
            SeekBarWithNode thumb2 = this.fontSeekBar;
            if (thumb2 != null) {
                // Offsets the thumb by 4 dp, converted to pixels for this display.
                thumb2.setThumbOffset(DisplayMetricsHelper.dpToPx(this.context, 4.0F));
            }
        }
        // The popup is created whether or not a theme was found and is only stored here; showing
        // it is left to the caller.
        popWin = new PopupWindow(view, width, height);
    }

    /**
     * Picks the label by comparing exactly with 1.0. With scales from (p + 19) / 22, only p = 3
     * gives exactly 1.0. For example, p = 2 gives 21/22 (about 0.95, "small") and p = 4 gives
     * 23/22 ("large"). Nothing happens if the label view is missing.
     */
    public final void updateSizeName(final float fontSize) {
        if (this.fontSizeNameView != null) {
            if (fontSize == 1.0F) {
                this.fontSizeNameView.setText(this.context.getResources().getText(R.string.font_size_normal));
            } else if (fontSize < 1.0F) {
                this.fontSizeNameView.setText(this.context.getResources().getText(R.string.font_size_small));
            } else {
                this.fontSizeNameView.setText(this.context.getResources().getText(R.string.font_size_large));
            }
        }
    }

    /**
     * Every recognised button sends a statistic event tagged with the current input language under
     * "lang", then dismisses. Default sets savedFontSize to -1, so dismiss stores the default
     * scale. Apply commits pendingFontSize. Close and the mask leave savedFontSize alone, so
     * dismiss reverts the preview.
     */
    @Override
    public final void onClick(@NotNull View view) {
        int viewId = view.getId();
        int txtDefault = R.id.txt_default;
        if (viewId == txtDefault) {
            savedFontSize = -1f;
            StatisticEvent statisticEvent = new StatisticEvent(201297);
            AppContext.get();
            statisticEvent.put(InputLanguageHelper.getCurrentLanguage(), "lang");
            statisticEvent.send();
        } else {
            int txtApply = R.id.txt_apply;
            if (viewId == txtApply) {
                StatisticEvent statisticEvent = new StatisticEvent(201296);
                AppContext.get();
                statisticEvent.put(InputLanguageHelper.getCurrentLanguage(), "lang");
                statisticEvent.send();
                float fontSize = this.pendingFontSize;
                // A pending size of 0 means no seek callback ever ran; the popup is dismissed with
                // the old committed size, and the early return avoids a second dismiss.
                if (fontSize == 0f) {
                    FontSizeDialogCompanion.dismiss();
                    return;
                }
                savedFontSize = fontSize;
            } else if (viewId == R.id.close) {
                StatisticEvent statisticEvent = new StatisticEvent(201298);
                AppContext.get();
                statisticEvent.put(InputLanguageHelper.getCurrentLanguage(), "lang");
                statisticEvent.send();
            } else if (viewId == R.id.mask) {
                StatisticEvent statisticEvent = new StatisticEvent(201299);
                AppContext.get();
                statisticEvent.put(InputLanguageHelper.getCurrentLanguage(), "lang");
                statisticEvent.send();
            }
        }
        FontSizeDialogCompanion.dismiss();
    }

    /**
     * fromUser is ignored, so the constructor's setProgress call also previews. For example,
     * progress 0 gives 19/22, about 0.86, which is stored and drawn at once.
     */
    @Override
    public final void onProgressChanged(@NotNull SeekBar seekBar, int progress, boolean fromUser) {
        float f1 = (float) (progress + 19) / sizeSteps;
        pendingFontSize = f1;
        updateSizeName(f1);
        // Preview the new size right away; dismissing writes the saved size back.
        PrefUtils.putFloat(AppContext.get(), "key_keyboard_font_size", f1);
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        MainKeyboardView keyboardView = inputViewSwitcher.keyboardView;
        // Redraws the keys so the preview scale shows without reopening the keyboard.
        if (keyboardView != null)
            keyboardView.refreshKeys();
    }

    @Override
    public final void onStartTrackingTouch(@NotNull SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(@NotNull SeekBar seekBar) {
    }

    /**
     * Holds the static dismiss, which can be called without an instance because all the state it
     * touches is static.
     */
    public static final class FontSizeDialogCompanion {
        @JvmStatic
        public static void dismiss() {
            // With no popup, nothing is done, not even restoring the preference.
            if (popWin == null)
                return;
            // Only a showing popup is closed and cleared; a popup that exists but is not showing
            // stays in popWin, though the preference is still restored below.
            if (popWin.isShowing()) {
                // A failure while dismissing is reported and logged, and popWin is cleared anyway
                // so later calls do not retry it.
                try {
                    if (popWin != null)
                        popWin.dismiss();
                } catch (Exception exception) {
                    ExceptionReporter.report("com/brirevel/kb/inputview/fontsize/FontSizeChangeDialog$Companion", "dismiss", exception);
                    DebugFlags.logException(exception);
                }
                popWin = null;
            }
            // Writes back the committed scale, undoing any preview; -1 stores the default.
            PrefUtils.putFloat(AppContext.get(), "key_keyboard_font_size", savedFontSize);
            InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
            MainKeyboardView mainKeyboardView = inputViewSwitcher.keyboardView;
            if (mainKeyboardView != null)
                mainKeyboardView.refreshKeys();
            View touchView = inputViewSwitcher.drawingPreview;
            // Removes any touch listener from the drawing preview view.
            if (touchView != null)
                touchView.setOnTouchListener(null);
            // The toolbar menu is refreshed so the font-size item shows the new state.
            GrammarCheckSession candidateController = inputViewSwitcher.candidateController;
            if (candidateController != null) {
                CandidateMenuController candidateMenuController = candidateController.menuController;
                if (candidateMenuController instanceof CandidateMenuView)
                    ((CandidateMenuView) candidateMenuController).refresh();
            }
        }
    }

}
