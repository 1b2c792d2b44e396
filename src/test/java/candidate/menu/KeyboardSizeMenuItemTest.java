/*
 * Tests the KeyboardResizer opened by KeyboardSizeMenuItem. Touch events on its adjust view change
 * KeyboardHeight.portraitInputHeight. The finish view closes the popup and keeps the new height,
 * and the restore view sets the height back to KeyboardHeight.portraitMinHeight. Each menu click
 * opens the popup anew, reached through InputViewSwitcher.tipPopup.
 */
package candidate.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.skin.dialog.KeyboardResizer;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resize panel from the toolbar: a drag up makes the keyboard taller and a drag down smaller, Confirm closes it, Reset gives the default height. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSizeMenuItemTest {
    /** On a phone-sized screen, where the size range is wider than the drags. */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void dragResizesConfirmKeepsResetRestores() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        View item = new View(host.ime);
        new KeyboardSizeMenuItem().onClick(item, host.ime.inputController.inputDispatcher, false);
        KeyboardResizer resizer = switcher.tipPopup;
        // The popup builds its content view on the click, so it is non-null before any drag.
        assertNotNull(resizer.contentView);

        int before = KeyboardHeight.portraitInputHeight;
        View adjust = resizer.contentView.findViewById(R.id.adjust);
        long t = SystemClock.uptimeMillis();
        // Down at y 500 and up at y 400 is a 100 px drag upward, which must make the keyboard
        // taller.
        adjust.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        adjust.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 400, 0));
        int dragged = KeyboardHeight.portraitInputHeight;
        assertTrue(dragged > before);

        resizer.finishView.performClick();
        // Confirming drops the popup's content view and leaves the dragged height in place.
        assertNull(resizer.contentView);
        assertEquals(dragged, KeyboardHeight.portraitInputHeight);

        // A small drag down makes it smaller again.
        new KeyboardSizeMenuItem().onClick(item, host.ime.inputController.inputDispatcher, false);
        adjust = switcher.tipPopup.contentView.findViewById(R.id.adjust);
        adjust.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        // This drag goes from y 500 down to 600, 100 px the other way, so the height must fall
        // below the dragged one.
        adjust.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 600, 0));
        switcher.tipPopup.finishView.performClick();
        assertTrue(KeyboardHeight.portraitInputHeight < dragged);

        new KeyboardSizeMenuItem().onClick(item, host.ime.inputController.inputDispatcher, false);
        switcher.tipPopup.restoreView.performClick();
        // Reset sets the height to portraitMinHeight, which this test takes as the default height.
        assertEquals(KeyboardHeight.portraitMinHeight, KeyboardHeight.portraitInputHeight);
    }
}
