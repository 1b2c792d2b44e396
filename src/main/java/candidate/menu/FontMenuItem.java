/*
 * Candidate-menu entry that toggles the switch held by the StatisticSwitch singleton. isChecked
 * reads that switch's enabled flag, and setChecked is empty, so the checked state lives only in
 * the singleton. onClick first removes the clipboard view and the AI text generator, then counts
 * and reports the click. The state before the click picks the branch: an enabled switch is turned
 * off only when isAvailable holds; a disabled one is turned on with a refresh or reload as needed,
 * or forced off when unavailable. The candidate menu view is refreshed last so it shows the new
 * state.
 */
package candidate.menu;

import android.view.View;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.toolbar.CandidateMenuController;
import app.keyboard.ui2.InputViewSwitcher;
import translate.AudioSettings;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.ToastUtil;
import language.EmotionConfigUtil;
import org.jetbrains.annotations.NotNull;
import session.ImeSessionReset;
import statistic.StatisticFlags;
import nh.StatisticSwitch;

public final class FontMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subKey;

    public FontMenuItem() {
        super(R.string.item_text_font, R.drawable.miui_icn_font_menu, R.drawable.miui_icn_font_toolbar, "font");
        this.subKey = "sub_candidate_font";
    }

    @Override // candidate.menu.BaseCandidateItem
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final boolean isUnavailable() {
        // The remote-disabled flag counts only once remote flags are loaded and no local override
        // is set; in every other case the item is offered.
        return StatisticFlags.remoteLoaded && !StatisticFlags.localOverride ? StatisticFlags.remoteDisabled : false;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final boolean isChecked() {
        return StatisticSwitch.getInstance().enabled;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean z10) {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        CountStatistics.count(100275, null);
        StatisticReporter.report(100275, null);
        // The branch follows the state before the click.
        if (StatisticSwitch.getInstance().enabled) {
            StatisticSwitch statisticSwitch = StatisticSwitch.getInstance();
            // When isAvailable is false here, nothing changes and the switch stays on.
            if (StatisticSwitch.isAvailable()) {
                StatisticReporter.report(104002, null);
                statisticSwitch.setEnabled(false);
            }
        } else {
            StatisticSwitch statisticSwitch = StatisticSwitch.getInstance();
            StatisticReporter.report(104001, null);
            if (!StatisticSwitch.isAvailable()) {
                statisticSwitch.setEnabled(false);
            } else {
                // An uninitialized switch is refreshed. An initialized one is reloaded only when
                // the current package differs from lastPackage and at least one of the two fails
                // isSupported. For example, current A (supported) and last B (unsupported) reload;
                // the same package twice never does.
                if (!statisticSwitch.initialized) {
                    statisticSwitch.refresh();
                } else {
                    String lastPackage = statisticSwitch.lastPackage;
                    if ((!StatisticFlags.isSupported(EmotionConfigUtil.getCurrentPackage())
                            || !StatisticFlags.isSupported(lastPackage))
                            && !EmotionConfigUtil.getCurrentPackage().equals(lastPackage)) {
                        statisticSwitch.reload();
                    }
                }
                // Recorded so the next enable compares against this package.
                statisticSwitch.lastPackage = EmotionConfigUtil.getCurrentPackage();
                statisticSwitch.setEnabled(true);
                statisticSwitch.show();
                ToastUtil.getInstance().show(com.brirevel.kb.coolfont.R.string.cool_font_open, 0);
            }
            // The flag is read again after the branch, so this runs only when the switch really
            // ended up on, not when it was forced off.
            if (StatisticSwitch.getInstance().enabled) {
                ImeSessionReset.reset();
                AudioSettings audioSettings = AudioSettings.INSTANCE;
                if (audioSettings.isEnabled()) {
                    audioSettings.disable();
                }
                inputViewSwitcher.switchView(0);
            }
        }
        // The menu may be absent; when present it is redrawn to match the switch.
        CandidateMenuController candidateMenuView = inputViewSwitcher.getCandidateMenuView();
        if (candidateMenuView != null) {
            candidateMenuView.refresh();
        }
    }

    /**
     * Empty, because isChecked reads the singleton and there is no local state to set.
     */
    @Override // candidate.menu.BaseCandidateItem
    public final void setChecked(boolean z10) {
    }

}
