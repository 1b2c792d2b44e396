/*
 * Candidate-menu entry that opens the keyboard resize panel. isUnavailable hides it in floating
 * mode, while the soft key bar shows, when the device is folded, or while a floating holder is
 * active. onClick needs the switcher's themed context to work. It resets any earlier
 * KeyboardResizer and builds a new one, inflates and themes the panel, sizes it to keyboard plus
 * toolbar height and passes it to showPreview with a negative 27 dp offset. Whether or not a
 * context was present, it then hides the hash tag bar, emoji translation and quick translate,
 * resets the session, deactivates the candidate controller and dismisses any showing coupon.
 */
package candidate.menu;

import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.skin.dialog.KeyboardConfirmClickListener;
import app.skin.dialog.KeyboardResetClickListener;
import app.skin.dialog.KeyboardResizeTouchListener;
import app.skin.dialog.KeyboardResizer;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.minovik.coupon.BusinessCouponManager;
import coupon.CouponView;
import display.DensityUtils;
import app.tracking.DisplayMetricsHelper;
import feature.FeatureRegistry;
import xk.FloatingHolder;
import floating.FloatingController;
import fold.FoldState;
import host.FeatureState;
import session.ImeSessionReset;
import qk.SoftKeyBar;
import theme.ConfigItem;
import theme.ThemeManager;

import org.jetbrains.annotations.NotNull;

public final class KeyboardSizeMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subKey;

    public KeyboardSizeMenuItem() {
        super(R.string.item_text_size, R.drawable.miui_icn_kbd_size_menu, R.drawable.miui_icn_kbd_size_toolbar, "kbSize");
        this.subKey = "sub_candidate_size";
    }

    @Override // candidate.menu.BaseCandidateItem
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final boolean isUnavailable() {
        // Floating mode alone makes the item unavailable.
        if (FloatingController.getInstance().isFloating()) {
            return true;
        }
        // FloatingHolder.isActive decides only when the soft key bar is hidden and the device
        // isn't folded; either of those conditions alone returns true.
        if (!SoftKeyBar.instance.isShowing()) {
            if (!FoldState.isFolded()) {
                return FloatingHolder.isActive();
            }
        }
        return true;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean z10) {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        CountStatistics.count(100289, null);
        // Without a themed context no panel can be built, so only the clean-up steps after this
        // block run.
        if (inputViewSwitcher.themedContext != null) {
            // An earlier resizer is reset and dropped first, so tipPopup holds at most one
            // resizer.
            KeyboardResizer tipPopup = inputViewSwitcher.tipPopup;
            if (tipPopup != null) {
                tipPopup.reset();
                inputViewSwitcher.tipPopup = null;
            }
            inputViewSwitcher.hideEmojiTranslation();
            inputViewSwitcher.switchView(0);
            ContextThemeWrapper themedContext;
            // The new resizer goes into tipPopup at once, even if its panel ends up not shown.
            KeyboardResizer resizer = new KeyboardResizer(themedContext = inputViewSwitcher.themedContext);
            inputViewSwitcher.tipPopup = resizer;
            View keyboardTipsView;
            // The panel is built only when an input view exists; a resizer that already has a
            // contentView reuses it instead of inflating again.
            if (inputViewSwitcher.inputView != null) {
                if (resizer.contentView == null) {
                    // themedContext is the value captured when the resizer was made; if it is
                    // null, no panel is shown.
                    if (themedContext == null) {
                        keyboardTipsView = null;
                    } else {
                        // Build the resize panel and style it for the current theme
                        View panel = View.inflate(themedContext, R.layout.adjust_keyboard_dialog_keyboard, null);
                        // layoutHeight keeps the layout's inflated height before that height is
                        // replaced further down with keyboard plus toolbar height.
                        resizer.layoutHeight = (resizer.layout = (LinearLayout) panel.findViewById(R.id.layout)).getLayoutParams().height;
                        resizer.buttonLayout = (LinearLayout) panel.findViewById(R.id.btn_layout);
                        int adjust = R.id.adjust;
                        resizer.adjustView = (ImageView) panel.findViewById(adjust);
                        resizer.dividerView = (TextView) panel.findViewById(R.id.div_btn_layout);
                        (resizer.finishView = (ImageView) panel.findViewById(R.id.finish)).setOnClickListener(new KeyboardConfirmClickListener(resizer));
                        (resizer.restoreView = (ImageView) panel.findViewById(R.id.restore)).setOnClickListener(new KeyboardResetClickListener(resizer));
                        // A 3 dp touch offset, converted to pixels, is handed to the resize touch
                        // listener.
                        int touchOffset = DisplayMetricsHelper.dpToPx(themedContext, 3.0F);
                        ConfigItem currentConfig = ThemeManager.getInstance().currentTheme;
                        // Dynamic themes get the dynamic background and the primary40 tint on
                        // finish and restore. A theme whose black_miui_theme_type is 1 gets the
                        // black drawables and divider colour. Any other theme keeps the inflated
                        // styling.
                        if (currentConfig != null && currentConfig.isDynamic()) {
                            resizer.layout.setBackgroundResource(R.drawable.adjust_dynamin_keyboard_dialog_layout_line);
                            ImageView finishView = resizer.finishView;
                            Resources resources = themedContext.getResources();
                            int material_dynamic_primary40 = R.color.material_dynamic_primary40;
                            finishView.setColorFilter(resources.getColor(material_dynamic_primary40));
                            resizer.restoreView.setColorFilter(themedContext.getResources().getColor(material_dynamic_primary40));
                            resizer.adjustView.setBackgroundResource(R.drawable.adjust_dynamin_button_bg);
                            resizer.adjustView.setImageResource(R.drawable.dynamic_btn_adjust);
                        } else if (currentConfig != null && currentConfig.getInt("convenient", "black_miui_theme_type") == 1) {
                            resizer.layout.setBackgroundResource(R.drawable.black_adjust_keyboard_dialog_layout_line);
                            resizer.buttonLayout.setBackgroundResource(R.drawable.black_background_keyboard_layout_adjust);
                            resizer.finishView.setImageResource(R.drawable.black_preff_miui_icon_confirm);
                            resizer.dividerView.setBackgroundColor(themedContext.getResources().getColor(R.color.miui_title_text_color));
                            resizer.restoreView.setImageResource(R.drawable.black_preff_miui_icon_refresh);
                            resizer.adjustView.setImageResource(R.drawable.black_miui_btn_adjust);
                        }
                        // This looks up the same view stored as adjustView and makes it the drag
                        // handle.
                        panel.findViewById(adjust).setOnTouchListener(new KeyboardResizeTouchListener(resizer, touchOffset, themedContext));
                        resizer.contentView = panel;
                        panel.setClickable(true);
                        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the panel spans the full
                        // width and takes its height from its content.
                        resizer.contentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                        View layout = resizer.layout;
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                        int keyboardHeight = KeyboardHeight.getKeyboardHeight(AppContext.get());
                        // For example, a keyboard height of 700 px plus a toolbar height of 120 px
                        // gives a layout height of 820 px, so the panel covers both.
                        layoutParams.height = KeyboardHeight.getToolbarHeight(AppContext.get()) + keyboardHeight;
                        layout.setLayoutParams(layoutParams);
                        keyboardTipsView = resizer.contentView;
                    }
                } else {
                    keyboardTipsView = resizer.contentView;
                }
            } else {
                keyboardTipsView = null;
            }
            if (keyboardTipsView != null) {
                // The 27 dp offset is converted to pixels and passed negated.
                inputViewSwitcher.showPreview(keyboardTipsView, -DensityUtils.dpToPxOffset(inputViewSwitcher.themedContext, 27.0f));
            }
            // The flag is written only while it is still false, so the write happens once, on
            // first use.
            if (!PrefUtils.getBoolean(AppContext.get(), "key_show_default_ime_popup_action_done", false)) {
                PrefUtils.putBoolean(AppContext.get(), "key_show_default_ime_popup_action_done", true);
            }
        }
        // Clean-up runs whether or not the panel was built.
        inputViewSwitcher.hideHashTagBar();
        inputViewSwitcher.hideEmojiTranslation();
        ImeSessionReset.reset();
        GrammarCheckSession candidateController = inputViewSwitcher.candidateController;
        if (candidateController != null) {
            candidateController.setActive(false);
        }
        BusinessCouponManager manager = BusinessCouponManager.Companion.getInstance();
        // couponShowing is cleared even when couponView is null.
        if (manager.couponShowing) {
            CouponView couponView = manager.couponView;
            if (couponView != null) {
                CountDownTimer countDownTimer = couponView.countDownTimer;
                if (countDownTimer != null) {
                    // Cancelled and dropped so the countdown can't fire after the coupon is gone.
                    countDownTimer.cancel();
                }
                couponView.countDownTimer = null;
                View couponRoot = couponView.contentView;
                if (couponRoot != null) {
                    // 8 is View.GONE, so the coupon takes no space and the root relayout can
                    // reclaim it.
                    couponRoot.setVisibility(8);
                }
                FeatureRegistry registry = FeatureRegistry.INSTANCE;
                View rootView = registry.rootView;
                if (rootView != null) {
                    rootView.requestLayout();
                }
                FeatureState state = registry.state;
                if (state != null) {
                    InputMethodService service = state.service;
                    // The fullscreen state is recomputed only when the service is in fullscreen
                    // mode.
                    if (service != null && service.isFullscreenMode()) {
                        service.updateFullscreenMode();
                    }
                }
            }
            manager.couponShowing = false;
        }
        inputViewSwitcher.hideQuickTranslate();
    }
}
