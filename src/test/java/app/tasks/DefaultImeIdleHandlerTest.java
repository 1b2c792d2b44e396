/*
 * Tests the idle pass queued when input starts. After the first start and an idle, the
 * key_start_input_view count is 1 and the popup task is marked scheduled. A second start followed
 * by an idle raises the count to 2. The popup config is enabled beforehand through AppPrefs.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.skin.util.PrefUtils;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.LatinIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting input posts the idle pass that counts input view starts and sets the default-IME popup task going. */
@RunWith(RobolectricTestRunner.class)
public class DefaultImeIdleHandlerTest {

    @Test
    public void idlePassCountsTheStartAndSchedulesThePopupTaskOnce() throws Exception {
        AppContext app = AppContext.getInstance();
        AppPrefs.putConfig("default_ime_popup_config", "{\"enable\":true}");

        LatinIME ime = new ImeTestHost().start().ime;
        // The pass is posted rather than run during start, so nothing is counted until the main
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        // The keyboard window is not shown: the start is counted and the popup task scheduled.
        assertEquals(1, PrefUtils.getInt(app, 0, "key_start_input_view"));
        assertTrue(ime.imeSettings.taskScheduled);

        // The next start counts again; the handler ran once per start.
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        ime.imeSettings.lastCheckTime = 0L;
        // The looper goes idle after its next message, as it does on a device.
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PrefUtils.getInt(app, 0, "key_start_input_view"));
    }
}
