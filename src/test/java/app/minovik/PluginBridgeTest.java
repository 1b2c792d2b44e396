/*
 * Types "hi " into the test field, then sends orders by name through a MinovikMessengerProxy and
 * checks each against the running keyboard. The orders read text before the cursor, commit text,
 * send a key code, replace the text, and fetch the editor info, the subtype and the service. An
 * unknown order name returns null.
 */
package app.minovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.ImeTestHost;

import language.EmotionConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each order a plugin sends through the messenger acts on the running keyboard. */
@RunWith(RobolectricTestRunner.class)
public class PluginBridgeTest {

    @Test
    public void ordersActOnTheRunningKeyboard() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        MinovikMessengerProxy messenger = new MinovikMessengerProxy();
        host.type('h', 'i', ' ');

        // sendMessage returns an Object, so the result is compared as a string; 10 and 0 are
        // passed as the order's arguments.
        assertEquals("hi ", messenger.sendMessage("minovik_order_get_text_before_cursor", null, 10, 0).toString());

        messenger.sendMessage("minovik_order_commit_text", null, "there", false);
        // The commit lands only after the main looper is idled, so the field is read after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi there", host.field.getText().toString());

        // The char 'x' is passed as an int key code and ends up appended at the cursor.
        messenger.sendMessage("minovik_order_send_key_code", null, (int) 'x', -1, -1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi therex", host.field.getText().toString());

        // Replacing commits over the whole text around the cursor.
        messenger.sendMessage("minovik_order_commit_text", null, "new", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new", host.field.getText().toString());

        EditorInfo info = (EditorInfo) messenger.sendMessage("minovik_order_get_edit_info", null);
        assertSame(host.ime.getCurrentInputEditorInfo(), info);
        assertEquals(EmotionConfigUtil.getCurrentSubtype(), messenger.sendMessage("minovik_order_get_kb_lang", null, host.ime));
        assertSame(host.ime, messenger.sendMessage("minovik_order_get_IM_service", null));
        assertNull(messenger.sendMessage("minovik_order_unknown", null));
    }
}
