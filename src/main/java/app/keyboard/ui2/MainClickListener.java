/*
 * Handles the "main" button: it reports the choice, closes the extra panel, then sends key code
 * -16 as a press followed by a release through the session's input dispatcher.
 */
package app.keyboard.ui2;

import android.view.View;

import analytics.ParamReporter;

public final class MainClickListener implements View.OnClickListener {

    public final GrammarCheckSession panel;

    public MainClickListener(GrammarCheckSession panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ParamReporter.report(201578, "main", "type");
        InputViewSwitcher.INSTANCE.closeExtraPanel();
        panel.latinIme.inputController.inputDispatcher.onCodeInput(-16, 0, 0, false);
        panel.latinIme.inputController.inputDispatcher.onReleaseKey(-16, false);
    }
}
