/*
 * Candidate-menu entry that clears the clipboard and AI views, counts the click, and opens
 * SkinIndexActivity through ShareBridge when its launcher is supported, or through
 * ActivityLauncher otherwise.
 */
package candidate.menu;

import android.content.Intent;
import android.view.View;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import bridge.ShareBridge;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.skins.SkinIndexActivity;
import launcher.ActivityLauncher;

import org.jetbrains.annotations.NotNull;

public final class MoreMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subKey;

    public MoreMenuItem() {
        super(R.string.item_text_settings, R.drawable.miui_icn_more_menu, R.drawable.miui_icn_more_toolbar, "more");
        this.subKey = "sub_candidate_setting";
    }

    @Override // candidate.menu.BaseCandidateItem
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean z10) {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        CountStatistics.count(100231, null);
        Intent intent = new Intent(view.getContext(), (Class<?>) SkinIndexActivity.class);
        intent.putExtra("extra_entry", 7);
        intent.putExtra("extra_entry_type", 1020);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK. Android requires
        // NEW_TASK when an activity is started from a context that isn't an activity.
        intent.setFlags(268468224);
        // The ShareBridge path passes the intent as a one-element array tagged "moreSetting"; the
        // fallback passes null as its third argument.
        if (ShareBridge.Launcher.isSupported()) {
            ShareBridge.Launcher.start(view.getContext(), new Intent[]{intent}, "moreSetting");
        } else {
            ActivityLauncher.start(view.getContext(), intent, null);
        }
    }
}
