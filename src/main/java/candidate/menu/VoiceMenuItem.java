/*
 * Voice input entry. loadIcon follows the shared theme chain keyed on "candidate_icon_voice".
 * isUnavailable combines scene, support, package, input-method, password-field and setting checks
 * into one flag. onClick ignores fast repeats, removes side panels, sends key code -16 when the
 * switcher cannot start voice input, counts a statistic and hands over to startVoiceInput.
 * startVoiceInput either sends -16 or starts recognition. hasVoiceIcon tells from a theme whether
 * it offers a voice icon.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.inputmethod.latin.utils.EditorInfoChecks;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.voice.VoiceImeUtils;
import com.brirevel.kb.voice.VoiceSDKManager;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;
import app.crash.CrashSwitchCache;
import speech.VoiceHelper;
import com.brirevel.kb.util.ViewUtils;
import drawable.TintedDrawable;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoiceMenuItem extends BaseCandidateItem {

    public VoiceMenuItem() {
        super(R.string.item_text_voice,
                R.drawable.miui_icn_voice_menu,
                R.drawable.miui_icn_voice_toolbar,
                "voice");
        customKey = "candidate_voice";
    }

    @Nullable
    @Override
    public Drawable loadIcon(@Nullable ConfigItem config,
                             @NotNull Context context,
                             @Nullable String defaultColor) {
        ConfigItem themeConfig = config == null
                ? ThemeManager.getInstance().currentTheme
                : config;

        // The theme drawable comes first. Without it, the default icon is tinted when the theme
        // has a color list for defaultColor; otherwise the plain default is returned unscaled.
        Drawable icon = themeConfig == null ? null :
                themeConfig.getDrawable("candidate",
                        "candidate_icon_voice");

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

        // Large screens with a non-dark resolved theme get a square resize from the intrinsic
        // height, e.g. 40 with scale 1.2 gives 48x48. A zero height keeps the icon as loaded.
        if (isLargeScreen(context) && !(themeConfig instanceof DarkThemeConfig)) {
            int h = icon.getIntrinsicHeight();
            if (h != 0) {
                int target = (int) (h * scale);
                return ViewUtils.resize(icon, target, target);
            }
        }

        return icon;
    }

    /**
     * Returns false only when every condition holds: voice not blocked and supported, current
     * package not blocked, another input method present, voice enabled, and either no IME or an
     * input type failing EditorInfoChecks.isPasswordInput. If any condition fails, it stays true.
     */
    @Override
    public boolean isUnavailable() {
        boolean voiceBlocked = VoiceImeUtils.isVoiceBlockedScene();
        boolean result = true;
        if (!voiceBlocked && VoiceHelper.isVoiceSupported(AppContext.getAppContext())) {
            InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
            if (!VoiceHelper.isPackageBlocked(switcher.getCurrentPackageName())
                    && VoiceImeUtils.hasOtherInputMethod(switcher.latinIme)) {
                LatinIME ime = switcher.latinIme;
                // A null IME short-circuits the password check, so only the voice-enabled setting
                // is left to decide.
                if ((ime == null
                        || !EditorInfoChecks.isPasswordInput(ime.getCurrentInputEditorInfo().inputType))
                        && VoiceHelper.isVoiceEnabled(AppContext.getAppContext())) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view, KeyboardListener listener, boolean force) {
        // A fast repeat returns before any panel removal, key event, statistic or recognition
        // start.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();

        if (!switcher.canStartVoiceInput(0)) {
            listener.onKeyDown(-16, -1, -1, false);
            listener.onKeyUp(-16, false);
        }

        CountStatistics.count(100399, null);

        if (!CrashSwitchCache.isEnabled()) {
            // getInstance is called only for its side effect, and its return value is unused.
            VoiceSDKManager.getInstance();
        }

        startVoiceInput(listener);
    }

    /**
     * Returns false for a null config, and false for a theme that has the down icon but no voice
     * icon. It returns true when the voice icon exists or the down icon is absent. For example, a
     * theme with neither icon gives true.
     */
    public static boolean hasVoiceIcon(ConfigItem config) {
        if (config == null) {
            return false;
        } else {
            Drawable voiceIcon = config.getDrawable("candidate", "candidate_icon_voice");
            Drawable downIcon = config.getDrawable("candidate", "candidate_icon_down");

            return downIcon == null || voiceIcon != null;
        }
    }

    /**
     * Public and static, so it can be called without an item. When the switcher refuses voice
     * input, -16 is sent as a down/up pair with -1 codes. Otherwise 100399 is counted and
     * recognition starts with arguments 0 and false.
     */
    public static void startVoiceInput(KeyboardListener listener) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        if (!switcher.canStartVoiceInput(0)) {
            listener.onKeyDown(-16, -1, -1, false);
            listener.onKeyUp(-16, false);
        } else {
            CountStatistics.count(100399, null);
            VoiceSDKManager.getInstance().startVoiceRecognition(0, false);
        }
    }
}
