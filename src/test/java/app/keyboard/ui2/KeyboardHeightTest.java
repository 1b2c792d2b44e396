/*
 * Raises the portrait height by 10 through KeyboardHeight, then rebuilds and restarts the input
 * view so the new size is used, and checks the keyboard got taller. After requestRecalculate, the
 * freshly computed height must match the laid-out one within 1, so a one-unit rounding difference
 * still passes.
 */
package app.keyboard.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirevel.kb.ImeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A resize gives the next input view a taller layout, and the saved size is read back the same. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardHeightTest {
    @Test
    public void aResizeIsSavedAndAppliedOnTheNextInputView() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        int before = InputViewSwitcher.INSTANCE.getCurrentKeyboard().info.height;
        KeyboardHeight.adjustInputHeight(KeyboardHeight.getPortraitHeight(host.ime) + 10, host.ime);
        host.ime.setInputView(host.ime.onCreateInputView());
        host.ime.onStartInputView(host.ime.getCurrentInputEditorInfo(), false);
        int resized = InputViewSwitcher.INSTANCE.getCurrentKeyboard().info.height;
        assertTrue(resized > before);
        KeyboardHeight.INSTANCE.requestRecalculate();
        assertEquals(resized, KeyboardHeight.getKeyboardHeight(host.ime), 1);
    }
}
