package app.websearch;

import com.brirevel.kb.LatinIME;

import gdpr.GdprDialog;

import kotlin.jvm.internal.Intrinsics;

import ui.KeyboardActionListener;

import kotlin.Unit;

/**
 * Dialog listener that sends the raw search key code (-56) to the keyboard
 * as a key press followed by a key release.
 */
public final class SearchKeyListener implements GdprDialog.GdprListener {

    public final LatinIME ime;

    public SearchKeyListener(LatinIME ime) {
        this.ime = ime;
    }

    @Override
    public void onAgree() {
        KeyboardActionListener dispatcher = ime.inputController.inputDispatcher;
        Intrinsics.checkNotNullExpressionValue(dispatcher, "latinIME.keyboardActionListener");
        // Sends a press followed by a release of key code -56, so the keyboard receives a complete
        // key stroke. The panel callbacks do nothing.
        dispatcher.onCodeInput(-56, 0, 0, false);
        dispatcher.onReleaseKey(-56, false);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onReject() {
    }
}
