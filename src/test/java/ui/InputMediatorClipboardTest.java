/*
 * Puts plain text on the clipboard and lets the keyboard react to a keystroke. The keyboard's
 * first suggestion entry must then be that text. Picking the entry through the input dispatcher
 * and typing again must leave the field starting with the copied text.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import v3.ErrorHandler;

/** A copied text shows as the keyboard's suggestion, and picking it commits it. */
@RunWith(RobolectricTestRunner.class)
public class InputMediatorClipboardTest {
    @Test
    public void aCopiedTextIsSuggestedAndPickingItCommitsIt() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        ClipboardManager clipboard = (ClipboardManager) host.ime.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the text is compared.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "see you at noon"));
        host.type();
        ErrorHandler suggestions = InputViewSwitcher.INSTANCE.candidateController.suggestions;
        assertEquals("see you at noon", suggestions.entries.get(0).word);
        host.ime.inputController.inputDispatcher.pickSuggestion(suggestions.entries.get(0));
        host.type();
        // startsWith allows anything the keyboard adds after the committed text.
        assertTrue(host.field.getText().toString().startsWith("see you at noon"));
    }
}
