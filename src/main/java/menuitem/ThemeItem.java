/*
 * A toolbar item whose click first removes the clipboard and AI text generator views, then records
 * a count statistic, and finally shows the theme panel.
 */
package menuitem;

import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import candidate.menu.BaseCandidateItem;

/**
 * Toolbar button of the skins: opens the theme panel over the keyboard to pick a theme.
 */
public final class ThemeItem extends BaseCandidateItem {

    public ThemeItem() {
        super(R.string.item_text_theme, R.drawable.icn_theme_toolbar, R.drawable.icn_theme_toolbar, "theme");
        customKey = "candidate_theme";
    }

    @Override
    public void onClick(View view, KeyboardListener listener, boolean showTitle) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        // The other panels are removed first so that only the theme view is left over the keyboard
        // when it opens.
        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();
        // Counts the click under statistic id 100170, with null as its extra data.
        CountStatistics.count(100170, null);
        switcher.showThemeView();
    }
}
