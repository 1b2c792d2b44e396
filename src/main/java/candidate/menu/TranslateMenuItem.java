/*
 * Toggle for translation backed by AudioSettings.INSTANCE. isChecked reads its enabled flag and
 * setChecked does nothing, so only onClick and enableTranslate change it. Turning it off calls
 * disable directly. Turning it on needs two stored flags, user agreement and share status. With
 * both set, enableTranslate runs at once; otherwise a PrivacyAgreeDialog is shown and
 * enableTranslate runs only from its onAgree callback. Either way the candidate menu is refreshed
 * at the end of the click.
 */
package candidate.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.KeyboardUtil;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.toolbar.CandidateMenuController;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import session.AccountSession;
import provider.ImeNameProvider;
import nh.StatisticSwitch;
import session.ImeSessionReset;
import translate.AudioSettings;
import translate.PrivacyAgreeDialog;

import org.jetbrains.annotations.NotNull;

public final class TranslateMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subMenuKey = "sub_candidate_translate";

    public TranslateMenuItem() {
        super(R.string.translate_mushroom,
                R.drawable.miui_icn_translate_menu,
                R.drawable.miui_icn_translate_toolbar,
                "translate");
    }

    @Override
    public void setChecked(boolean checked) {
    }

    @NotNull
    @Override
    public String getSubKey() {
        return subMenuKey;
    }

    @Override
    public boolean isUnavailable() {
        // The item is unavailable while KeyboardModeManager reports an overlay, unless the
        // keyboard is split.
        return KeyboardModeManager.overlayActive && !KeyboardUtil.isSplitKeyboard();
    }

    @Override
    public boolean isChecked() {
        return AudioSettings.INSTANCE.isEnabled();
    }

    @Override
    public void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean force) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();

        AudioSettings settings = AudioSettings.INSTANCE;

        boolean wasEnabled = settings.isEnabled();
        // The report carries the state the click moves to plus the IME name, e.g. "true|name" when
        // turning on from off.
        StatisticReporter.report(201178, (!wasEnabled) + "|" + ((ImeNameProvider) AccountSession.getInstance()
                .imageHelper).getImeName());

        if (wasEnabled) {
            settings.disable();
        } else {
            boolean userAgreed = PrefUtils.getBoolean(AppContext.getAppContext(), "key_translate_user_agree", false);
            boolean shareEnabled = PrefUtils.getBoolean(AppContext.getAppContext(), "key_share_status_enabled", false);

            // Both preferences default to false, so without stored values the click goes down the
            // dialog path.
            if (userAgreed && shareEnabled) {
                enableTranslate();
            } else {
                LatinIME ime = switcher.latinIme;
                // The dialog is shown only when the IME and its imeSettings exist and the input
                // view has a context; otherwise the click enables nothing. A shown dialog is
                // registered with imeSettings, and a "show" event is reported.
                if ((ime == null ? null : ime.imeSettings) != null) {
                    Context ctx = switcher.inputView.getContext();
                    if (ctx != null) {
                        Dialog dialog = (new PrivacyAgreeDialog(ctx, new PrivacyAgreeDialog.AgreeListener() {
                            @Override
                            public void onAgree() {
                                enableTranslate();
                            }

                            @Override
                            public void onDisagree() {
                            }
                        })).show();

                        if (dialog != null) {
                            ime.imeSettings.addDialog(dialog);
                            StatisticReporter.report(201179, "show");
                        }
                    }
                }
            }
        }

        // Refresh runs right after the click rather than after the dialog closes, so a pending
        // dialog leaves the menu reflecting the unchanged state.
        CandidateMenuController menu = switcher.getCandidateMenuView();
        if (menu != null) {
            menu.refresh();
        }
    }

    /**
     * Steps in order: turn off StatisticSwitch if it is on, reset the IME session, set the enabled
     * flag, store "key_translate_switch" as true, save the settings and switch the input view to
     * 0. It is static and touches only singletons, so the dialog callback can call it.
     */
    public static void enableTranslate() {
        StatisticSwitch translateSwitch = StatisticSwitch.getInstance();
        if (translateSwitch.enabled) {
            StatisticSwitch.getInstance().setEnabled(false);
        }

        ImeSessionReset.reset();

        AudioSettings settings = AudioSettings.INSTANCE;
        settings.enabled = true;

        PrefUtils.putBoolean(AppContext.getAppContext(), "key_translate_switch", true);
        settings.save();

        InputViewSwitcher.INSTANCE.switchView(0);
    }
}
