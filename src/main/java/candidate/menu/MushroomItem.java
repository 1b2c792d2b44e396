/*
 * Candidate-bar item with key "candidate_mushroom" that supplies a theme-aware icon and, when
 * clicked, hands control to the keyboard through KeyboardListener key codes. loadIcon tries the
 * theme's own drawable first, then the built-in icon tinted with a theme colour list, then the
 * plain built-in icon, and it scales themed icons on large screens. onClick passes a chain of
 * guards: switcher present, device ready, not a flip device, input view shown. It then updates the
 * red-point and font-size hint preferences before it either switches the view or sends key codes
 * -16 and -20.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.config.KeyboardFlavorConfig;
import com.brirevel.kb.R;
import com.brirevel.kb.common.redpoint.RedPointManager;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.inputview.candidate.guide.CandidateGuide;
import com.brirevel.kb.popupwindow.update.UpdateInfoBean;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.ToastUtil;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import device.DeviceStateChecker;
import com.brirevel.kb.util.ViewUtils;
import feature.FeatureFlags;
import drawable.TintedDrawable;
import session.ImeSessionReset;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;
import update.UpdateChecker;

public final class MushroomItem extends BaseCandidateItem {

    public MushroomItem() {
        // This string matches the RedPointManager key that onClick checks and clears.
        customKey = "candidate_mushroom";
    }

    @Override
    public final Drawable loadIcon(ConfigItem config, Context context, String key) {
        // A null config falls back to the active theme; if that is also null, only the plain
        // built-in drawable can come back.
        if (config == null) {
            config = ThemeManager.getInstance().currentTheme;
        }

        Drawable drawable = null;
        if (config != null) {
            drawable = config.getDrawable("candidate", "candidate_icon_setting");
        }

        // When the theme has no drawable, the built-in icon is wrapped in a TintedDrawable using
        // the theme's colour list for key, and it copies this item's tintEnabled flag.
        if (drawable == null && config != null) {
            ColorStateList colorStateList = config.getColorStateList("candidate", key);
            if (colorStateList != null) {
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.skin_dynamic_miui_candidate_icon_setting);
                drawable = new TintedDrawable(drawable2, colorStateList);
                ((TintedDrawable) drawable).tintEnabled = tintEnabled;
            }
        }

        // Only theme or tinted icons are scaled; the plain fallback keeps its resource size. On a
        // large screen with a non-dark theme, a 48 px icon with scale 1.2 becomes 57 x 57, because
        // the cast truncates 57.6.
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.drawable.skin_dynamic_miui_candidate_icon_setting);
        } else if (isLargeScreen(context) && !(config instanceof DarkThemeConfig)) {
            int height = drawable.getIntrinsicHeight();
            // A zero intrinsic height skips the resize, so the icon is not shrunk to nothing.
            if (height != 0) {
                height = (int) (height * scale);
                drawable = ViewUtils.resize(drawable, height, height);
            }
        }

        return drawable;
    }

    @Override
    public final Drawable getIconDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.skin_dynamic_miui_candidate_icon_setting);
    }

    @Override
    public final void onClick(View view, KeyboardListener listener, boolean fromMenu) {
        // Each guard below returns silently, so a click made while the switcher or the device is
        // not ready does nothing.
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        if (inputViewSwitcher == null) {
            return;
        }
        if (!DeviceStateChecker.isReady()) {
            return;
        }
        // Flip devices only get a toast and two statistic events (201419, and 201416 with isFlip
        // true); the item's action is not run.
        if (DeviceUtil.isFlipDevice()) {
            ToastUtil.getInstance().show(R.string.flip_device_toast_tips, 0);
            StatisticEvent event = new StatisticEvent(201419);
            event.put("mushroom click", "from");
            event.send();
            event = new StatisticEvent(201416);
            event.put(Boolean.TRUE, "isFlip");
            event.send();
            return;
        }
        // Any clipboard or AI text generator panel is removed before the visibility check, even
        // when the click then ends as a -16 key.
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        // With the input view hidden, the click is forwarded as key -16 (event, then code) and
        // returns, so no red-point or preference state changes.
        if (!inputViewSwitcher.isInputViewShown(0)) {
            listener.sendKeyEvent(-16, -1, -1, false);
            listener.sendKeyCode(-16, false);
            return;
        }

        // The pending guide text is reported with a "｜1" suffix only when this item shows a red
        // point and a guide is waiting.
        if (hasRedPoint(AppContext.getContext())) {
            if (CandidateGuide.Store.getInstance().hasPending()) {
                StatisticReporter.report(201060, CandidateGuide.Store.getInstance().getPendingText() + "｜1");
            }
        }

        // The font-size red point goes away on the second click: the first click stores count 1,
        // and the next one sees a count of at least 1 and turns the flag off. This is skipped
        // while a custom keyboard exists.
        boolean showRedPoint = PrefUtils.getBoolean(AppContext.getContext(),
                "key_is_show_keyboard_set_font_size_red_point", true);
        if (showRedPoint && !KeyboardModeManager.hasCustomKeyboard()) {
            int clickCount = PrefUtils.getInt(AppContext.getContext(), 0,
                    "key_keyboard_mushroom_set_font_size_red_point_click_count");
            if (clickCount == 0) {
                PrefUtils.putInt(AppContext.getContext(),
                        clickCount + 1, "key_keyboard_mushroom_set_font_size_red_point_click_count");
            } else if (clickCount >= 1) {
                PrefUtils.putBoolean(AppContext.getContext(),
                        "key_is_show_keyboard_set_font_size_red_point", false);
            }
        }
        AppContext context = AppContext.getContext();
        // Clearing the red point also records, outside GP-update builds, that the latest update's
        // code was clicked, under "key_had_click_mushroom_candidate_item_<code>", but only when
        // UpdateChecker reports that update as newer.
        if (RedPointManager.instance.hasRedPoint(context, "candidate_mushroom")) {
            RedPointManager.instance.clearRedPoint(context, "candidate_mushroom");
            if (!KeyboardFlavorConfig.IS_GP_UPDATE) {
                UpdateInfoBean latestInfo = UpdateChecker.getLatestInfo();
                if (UpdateChecker.isNewer(latestInfo)) {
                    PrefUtils.putBoolean(context,
                            "key_had_click_mushroom_candidate_item_" + latestInfo.code, true);
                }
            }
        }

        // An active session reset starts the guide timer and shows view 0 instead of sending any
        // key codes.
        if (ImeSessionReset.isActive()) {
            inputViewSwitcher.candidateController.guideTimer.start();
            inputViewSwitcher.switchView(0, true);
        } else {
            // Otherwise the mushroom red-point pref is emptied, statistics are sent, the candidate
            // view is hidden, and then -16 and -20 are sent as key events and codes in that order.
            PrefUtils.putString(inputViewSwitcher.latinIme, "red_point_candidate_mushroom", "");

            CountStatistics.count(100167, null);

            //FlipDevice
            StatisticEvent event = new StatisticEvent(201416);
            event.put(Boolean.FALSE, "isFlip");
            event.send();

            if (inputViewSwitcher.latinIme != null && inputViewSwitcher.latinIme.getCandidateView() != null) {
                inputViewSwitcher.latinIme.getCandidateView().hide();
            }
            listener.sendKeyEvent(-16, -1, -1, false);
            listener.sendKeyCode(-16, false);
            listener.sendKeyEvent(-20, 0, 0, false);
            listener.sendKeyCode(-20, false);
            // The extra count 101317 is sent only when the feature flag is on.
            boolean switchEnabled = FeatureFlags.instance.isEnabled();
            if (switchEnabled) {
                CountStatistics.count(101317, null);
            }
        }
    }
}
