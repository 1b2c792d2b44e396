package com.brirevel.kb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import app.keyboard.ui2.InputViewSwitcher;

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
        type(-5, 'o', ' ', -1, 'y', 'o', 'u');
        assertEquals("ho You", field.getText().toString());
        type(' ', -2, 'o', 'k');
        assertEquals("ho You OK", field.getText().toString());
    }

    @Test
    public void typedLettersGiveDictionaryWordsAndAPickCommitsOne() {
        type('t', 'h');
        ErrorHandler suggestions = InputViewSwitcher.INSTANCE.candidateController.suggestions;
        assertFalse(suggestions.entries.isEmpty());
        for (ErrorHandler.Entry entry : suggestions.entries) {
            assertTrue(entry.word, entry.word.startsWith("th"));
        }
        ErrorHandler.Entry picked = suggestions.entries.get(suggestions.entries.size() - 1);
        ime.inputController.inputDispatcher.pickSuggestion(picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(field.getText().toString().startsWith(picked.word));
    }
}
