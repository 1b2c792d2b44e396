/*
 * Clears the search when clicked, but only if the holder's EditText holds text. In that case it
 * resets the keyboard editor's composing state, sets the input handler's text to empty, and
 * finally sets the holder's query to empty.
 */
package app.gardatec.ui;

import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import input.InputHandler;
import keyboard.KeyboardInputHandler;
import session.AccountSession;
import app.tracking.AppSettings;

public final class SearchClickListener implements View.OnClickListener {
    public final HotWordHolder holder;

    public SearchClickListener(HotWordHolder hotWordHolder) {
        this.holder = hotWordHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws if the holder is null; the decoded string only names the parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.holder, new String(Base64.decode("dGhpcyQw\n", 0)));
        EditText editText = this.holder.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        // A missing EditText or empty text makes the click do nothing.
        if (text != null && text.length() != 0) {
            String tag = AppSettings.TAG;
            InputHandler inputHandler = AccountSession.getInstance().inputHandler;
            // The input handler is looked up and null-checked for each step. A non-null handler is
            // assumed to be a KeyboardInputHandler, or the cast throws.
            if (inputHandler != null) {
                ((KeyboardInputHandler) inputHandler).editor.resetComposing(100, true, 100, 0);
            }
            InputHandler inputHandler2 = AccountSession.getInstance().inputHandler;
            if (inputHandler2 != null) {
                ((KeyboardInputHandler) inputHandler2).setText("");
            }
            // The query is cleared even when the session has no input handler.
            this.holder.setQuery("");
        }
    }
}
