/*
 * Handles a click on a labelled panel item. It closes the extra panel and reports a statistic when
 * the label equals the clipboard or ending string resource. It then sends key code -16 as a press
 * and release through the input dispatcher.
 */
package app.keyboard.ui2;

import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReporter;

public final class ClipboardClickListener implements View.OnClickListener {

    public final GrammarCheckSession panel;
    public final String label;

    public ClipboardClickListener(GrammarCheckSession panel, String label) {
        this.panel = panel;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        InputViewSwitcher.INSTANCE.closeExtraPanel();
        String itemClipboard = panel.context.getString(R.string.item_text_clipboard);
        // A label matching neither string still closes the panel and sends the key; only the
        // report is skipped.
        if (label.equals(itemClipboard)) {
            StatisticReporter.report(101394, null);
        }
        else if (label.equals(panel.context.getString(R.string.item_text_ending))) {
            StatisticReporter.report(101399, null);
        }
        panel.latinIme.inputController.inputDispatcher.onCodeInput(-16, 0, 0, false);
        panel.latinIme.inputController.inputDispatcher.onReleaseKey(-16, false);
    }
}
