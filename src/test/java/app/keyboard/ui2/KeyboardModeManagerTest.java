/*
 * For each of modes 2, 3 and 1, changes the mode, runs a type call with no keys, and then checks
 * that refreshMode restores the mode that was saved.
 */
package app.keyboard.ui2;

import static org.junit.Assert.assertEquals;

import com.brirevel.kb.ImeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Floating, one-handed and default modes are applied, saved, and restored from what was saved. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardModeManagerTest {
    @Test
    public void modesAreSavedAndRestored() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        for (int mode : new int[] {2, 3, 1}) {
            KeyboardModeManager.changeMode(mode, false, false);
            host.type();
            // currentMode is forced to 0 first, so the assert can pass only if refreshMode reads
            // the saved mode back.
            KeyboardModeManager.currentMode = 0;
            KeyboardModeManager.refreshMode();
            assertEquals(mode, KeyboardModeManager.currentMode());
        }
    }
}
