/*
 * A single static call that forwards text to the keyboard listener; the class has no instances.
 */
package app.textart;

import com.brirevel.kb.inputview.convenient.aa.AABean;

import ui.KeyboardActionListener;

/** Sends a piece of text art to the field through the keyboard's action listener. */
public final class TextArtSender {
    private TextArtSender() {
    }

    /**
     * Commits the art's text after the typed text; a non-null text is sent in place of the
     * art's own.
     */
    public static void send(KeyboardActionListener listener, AABean bean, String text) {
        // Only null falls back to bean.text, so an empty override is still sent.
        listener.onTextInput(0, text != null ? text : bean.text);
    }
}
