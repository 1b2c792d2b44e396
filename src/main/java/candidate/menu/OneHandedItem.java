/*
 * Candidate menu item that toggles the one-handed keyboard through KeyboardModeManager.
 * Availability and checked state are computed on each call from the current layout, device and
 * display mode, so setChecked stores nothing.
 */
package candidate.menu;

import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.DisplayModeUtils;
import com.brirevel.kb.util.KeyboardUtil;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.tasks.AppContext;
import display.DensityUtils;
import com.brirevel.kb.inputview.onehanded.OneHandedManager;

import org.jetbrains.annotations.NotNull;

public final class OneHandedItem extends BaseCandidateItem {

    @NotNull
    public final String subKey = "sub_candidate_one_handed_kb";

    public OneHandedItem() {
        super(R.string.item_one_handed_kb, R.drawable.miui_icn_onehand_menu, R.drawable.miui_icn_one_hand_toolbar, "oneHandedKb");
    }

    @NotNull
    @Override
    public final String getSubKey() {
        return subKey;
    }

    @Override
    public final boolean isUnavailable() {
        // Not offered on tablet layouts, split keyboards or handwriting layouts, or in desk mode.
        return DensityUtils.isTabletLayout(AppContext.getContext()) || KeyboardUtil.isSplitKeyboard() || KeyboardModeManager.isHandwriteLayout() || DisplayModeUtils.isDeskMode();
    }

    // Mode 3 is the one-handed keyboard, mode 1 the standard one
    @Override
    public final boolean isChecked() {
        int mode;
        // Under an overlay or a split keyboard, mode 3 is reported as 1, so the item shows
        // unchecked even when the stored mode is one-handed.
        if (KeyboardModeManager.overlayActive || KeyboardUtil.isSplitKeyboard()) {
            mode = KeyboardModeManager.currentMode;
            if (mode == 3) {
                mode = 1;
            }
        } else {
            mode = KeyboardModeManager.currentMode;
        }
        // Flip devices always report unchecked.
        if (DeviceUtil.isFlipDevice()) {
            mode = 1;
        }
        boolean oneHanded = mode == 3;
        return oneHanded;
    }

    @Override
    public final void setChecked(boolean checked) {
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean fromMenu) {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        // Toggle target: mode 1 when the keyboard is currently one-handed, otherwise mode 3.
        int oneHanded = 1;
        if (!OneHandedManager.isOneHanded()) {
            oneHanded = 3;
        }
        KeyboardModeManager.changeMode(oneHanded, true, false);
        StatisticEvent event = new StatisticEvent(201290);
        // isOneHanded is read again after changeMode, so the event records the state at that
        // point, not the state before the click.
        event.put(OneHandedManager.isOneHanded() ? "open" : "close", "isOpen");
        event.send();
    }
}
