/*
 * Candidate-menu entry that opens the language panel. onClick clears the clipboard and AI views,
 * resets the ConfigParser scroll state, counts the click, shows the menu title, and sends input
 * code -58 followed by clearing its key state.
 */
package candidate.menu;

import android.view.View;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import config.ConfigParser;
import org.jetbrains.annotations.NotNull;

public final class LanguageMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subKey;

    public LanguageMenuItem() {
        super(R.string.item_text_language, R.drawable.miui_icn_language_menu, R.drawable.miui_icn_language_toolbar, "language");
        this.subKey = "sub_candidate_language";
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
        // The language panel opens scrolled to the top.
        ConfigParser.scrollPosition = 0;
        ConfigParser.scrollOffset = 0;
        CountStatistics.count(100172, null);
        // The title uses the same string resource as the item label, and z10 is passed through
        // unchanged.
        inputViewSwitcher.showMenuTitle(view.getResources().getString(R.string.item_text_language), z10);
        // As in the other items, the code is sent first and its key state cleared after.
        listener.onCodeInput(-58, 0, 0, false);
        listener.setKeyState(-58, false);
    }
}
