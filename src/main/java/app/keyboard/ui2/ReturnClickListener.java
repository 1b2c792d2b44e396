/*
 * Handles the "return" button: it reports the choice, closes the extra panel and, if the session
 * has an IME, sends key code -16 as a press and release.
 */
package app.keyboard.ui2;

import android.view.View;

import com.brirevel.kb.LatinIME;

import analytics.ParamReporter;

public final class ReturnClickListener implements View.OnClickListener {

    public final GrammarCheckSession panel;

    public ReturnClickListener(GrammarCheckSession panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ParamReporter.report(201578, "return", "type");
        InputViewSwitcher.INSTANCE.closeExtraPanel();
        LatinIME latinIME = panel.latinIme;
        // Without an IME, only the report and the panel close happen.
        if (latinIME != null) {
            latinIME.inputController.inputDispatcher.onCodeInput(-16, 0, 0, false);
            panel.latinIme.inputController.inputDispatcher.onReleaseKey(-16, false);
        }
    }
}
