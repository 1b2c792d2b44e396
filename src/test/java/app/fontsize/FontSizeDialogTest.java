/*
 * Opens the dialog on a started keyboard and drives its seek bar and buttons directly, reading the
 * stored scale after each step.
 */
package app.fontsize;

import static org.junit.Assert.assertEquals;

import app.skin.util.PrefUtils;

import com.brirevel.kb.ImeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The font size popup: the seek bar previews a size, Apply keeps it, close puts the saved one back. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeDialogTest {
    private static final String KEY = "key_keyboard_font_size";

    @Test
    public void seekBarPreviewsApplySavesCloseReverts() throws Exception {
        ImeTestHost host = new ImeTestHost().start();

        FontSizeDialog dialog = new FontSizeDialog(host.ime);
        dialog.fontSeekBar.setProgress(5);
        // The preview is written at once: progress 5 is 24/22.
        assertEquals(24f / 22, PrefUtils.getFloat(host.ime, KEY, -1f), 1e-6);
        dialog.closeView.performClick();
        // Closing writes back the saved value. With nothing applied before, that value is -1, and
        // reading with a default of 0 proves it is stored rather than absent.
        assertEquals(-1f, PrefUtils.getFloat(host.ime, KEY, 0f), 1e-6);

        dialog = new FontSizeDialog(host.ime);
        dialog.fontSeekBar.setProgress(0);
        dialog.applyButton.performClick();
        // Progress 0 stores 19/22, five steps below the 24/22 of progress 5, so each step adds
        // 1/22.
        assertEquals(19f / 22, PrefUtils.getFloat(host.ime, KEY, -1f), 1e-6);
        // A new popup starts at the applied size.
        assertEquals(0, new FontSizeDialog(host.ime).fontSeekBar.getProgress());
    }
}
