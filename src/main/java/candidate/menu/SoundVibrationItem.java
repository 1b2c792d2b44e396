/*
 * Menu entry for sound and vibration settings. A tap closes the clipboard view and AI text
 * generator, reports a statistic and shows the menu title. It then sends key code -59 to the
 * keyboard listener as a press followed by a release.
 */
package candidate.menu;

import android.view.View;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReporter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SoundVibrationItem extends BaseCandidateItem {
    @NotNull
    public final String subKey = "sub_candidate_sound_vibration";

    public SoundVibrationItem() {
        super(R.string.item_text_sound_vibration, R.drawable.miui_icn_sound_vibration_menu, R.drawable.miui_icn_sound_vibration_toolbar, "soundVibration");
    }

    @Override
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean showTitle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        StatisticReporter.report(120920, null);
        inputViewSwitcher.showMenuTitle(view.getContext().getString(R.string.item_text_sound_vibration), showTitle);
        // Press and release are sent as a pair with the same code, so the listener sees one
        // complete key stroke.
        listener.onKeyInput(-59, 0, 0, false);
        listener.onKeyRelease(-59, false);
    }
}
