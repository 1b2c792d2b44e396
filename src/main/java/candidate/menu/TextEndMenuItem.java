/*
 * Text-editing entry with the base class's icon handling. A click removes the clipboard and AI
 * panels and reports two statistics, one tagged "name|TextEditing". It then shows the item's title
 * through the switcher, hides suggestions and sends key code -57 as a down/up pair.
 */
package candidate.menu;

import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReporter;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.minovik.ImeLifecycleHub;
import session.AccountSession;
import provider.ImeNameProvider;

import org.jetbrains.annotations.NotNull;

public final class TextEndMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subMenuKey;

    public TextEndMenuItem() {
        super(R.string.item_text_ending,
                R.drawable.miui_icn_text_edit_menu,
                R.drawable.miui_icn_text_edit_toolbar,
                "textEdit");
        subMenuKey = "sub_candidate_text_end";
    }

    @NotNull
    @Override
    public String getSubKey() {
        return subMenuKey;
    }

    @Override
    public void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean force) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;

        switcher.removeClipboardView(false);
        switcher.removeAiTextGenerator();

        // The IME name is read from AccountSession's imageHelper cast to ImeNameProvider. The cast
        // fails if that object does not implement the interface.
        StatisticReporter.report(201120, ((ImeNameProvider) AccountSession.getInstance().imageHelper)
                .getImeName() + "|TextEditing");
        StatisticReporter.report(101400, null);

        // The title and the suggestion hiding come before the -57 key event, so the listener
        // handles the key with the title already shown.
        switcher.showMenuTitle(view.getResources().getString(R.string.item_text_ending), force);
        ImeLifecycleHub.getInstance().hideSug();

        listener.onKeyDown(-57, 0, 0, false);
        listener.onKeyUp(-57, false);
    }
}
