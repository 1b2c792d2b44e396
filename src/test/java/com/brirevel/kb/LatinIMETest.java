/*
 * Types through a started ImeTestHost and checks the text that reaches its EditText. Each test
 * begins in startOnField, which starts the host and keeps its service and field; type hands key
 * codes to the host, and pick chooses a word from the suggestion strip and passes it to the input
 * dispatcher. The phone test restarts the host on a phone input type and sends shift through the
 * keyboard view.
 */
package com.brirevel.kb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import app.keyboard.layout.KeyboardSwitcher;
import app.keyboard.layout.RecommendPanel;
import app.keyboard.ui2.InputViewSwitcher;

import com.android.inputmethod.keyboard.MainKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import v3.ErrorHandler;

/** The keyboard from the service's start: keys typed through its own action listener reach the field. */
@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {
    private final ImeTestHost host = new ImeTestHost();
    private EditText field;
    private LatinIME ime;

    @Before
    public void startOnField() throws Exception {
        ime = host.start().ime;
        field = host.field;
    }

    private void type(int... codes) {
        host.type(codes);
    }

    @Test
    public void keysReachTheField() {
        type('h', 'i');
        assertEquals("hi", field.getText().toString());
        // The expected text traces the codes: after -5 the "i" is gone, -1 capitalizes only the
        // next letter since the switcher returns to plain letters after one, and after -2 both
        // following letters come out capital.
        type(-5, 'o', ' ', -1, 'y', 'o', 'u');
        assertEquals("ho You", field.getText().toString());
        type(' ', -2, 'o', 'k');
        assertEquals("ho You OK", field.getText().toString());
    }

    @Test
    public void typedLettersGiveDictionaryWordsAndAPickedWordIsSpacedFromTheNext() {
        // Picking "was" replaces the typed "wa", and the expected text shows a space added after
        // the pick, before "sh" is typed.
        type('w', 'a');
        pick("was", "wa");
        type('s', 'h');
        pick("should", "sh");
        assertEquals("was should", field.getText().toString());
    }

    /** Picks {@code word} among the strip's words, which all start with the letters typed. */
    private void pick(String word, String typed) {
        ErrorHandler suggestions = InputViewSwitcher.INSTANCE.candidateController.suggestions;
        assertFalse(suggestions.entries.isEmpty());
        ErrorHandler.Entry picked = null;
        // Every entry must start with the typed letters; the last entry whose word equals word is
        // the one kept.
        for (ErrorHandler.Entry entry : suggestions.entries) {
            assertTrue(entry.word, entry.word.startsWith(typed));
            picked = entry.word.equals(word) ? entry : picked;
        }
        ime.inputController.inputDispatcher.pickSuggestion(picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shiftOnThePhonePadSwapsItWithItsSymbols() throws Exception {
        // Restarting on TYPE_CLASS_PHONE gives the phone pad, as the first assertion checks.
        host.start(field, null, InputType.TYPE_CLASS_PHONE);
        MainKeyboardView view = InputViewSwitcher.INSTANCE.keyboardView;
        assertEquals(RecommendPanel.ELEMENT_PHONE, view.keyboardSwitcher.getCurrentKeyboard().layoutSet.elementId);
        // Shift goes through the view to its linked KeyboardSwitcher, where the phone pad and
        // phone symbols swap, so two presses return to the start.
        view.dispatchCode(null, KeyboardSwitcher.CODE_SHIFT, -1, -1, false);
        assertEquals(RecommendPanel.ELEMENT_PHONE_SYMBOLS, view.keyboardSwitcher.getCurrentKeyboard().layoutSet.elementId);
        view.dispatchCode(null, KeyboardSwitcher.CODE_SHIFT, -1, -1, false);
        assertEquals(RecommendPanel.ELEMENT_PHONE, view.keyboardSwitcher.getCurrentKeyboard().layoutSet.elementId);
    }
}
