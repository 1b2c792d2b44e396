/*
 * Enables en_US and fr, starts the keyboard and expects the space guide view to be attached. A tap
 * within the first second must be ignored. A tap after a 1.1-second sleep must detach the guide
 * and store 2 under key_show_space_guide. Clearing the held view and starting input again must not
 * create a new guide, which shows that the stored value keeps it away.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.ImeTestHost;

import language.EmotionConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The space-key language guide shows once a second language is enabled, and a tap dismisses it for good. */
@RunWith(RobolectricTestRunner.class)
public class SpaceGuideTest {

    @Test
    public void showsOnceWithTwoLanguagesAndIsDismissed() throws Exception {
        EmotionConfigUtil.enableLanguage(EmotionConfigUtil.getLanguage("en_US"));
        EmotionConfigUtil.enableLanguage(EmotionConfigUtil.getLanguage("fr"));
        // The languages are applied before the keyboard starts, because the guide appears on input
        // start.
        EmotionConfigUtil.applyLanguages();

        ImeTestHost host = new ImeTestHost().start();
        shadowOf(Looper.getMainLooper()).idle();
        View guide = SpaceGuide.instance.view;
        assertNotNull(guide);
        assertNotNull(guide.getParent());

        // A tap in the first second is ignored; a later one dismisses the guide.
        guide.performClick();
        assertNotNull(guide.getParent());
        // Sleeps 1100 ms, which is 100 ms past the one-second window in which taps are ignored.
        Thread.sleep(1100);
        guide.performClick();
        assertNull(guide.getParent());
        // -1 is the fallback read when the key was never stored.
        assertEquals(2, PrefUtils.getInt(AppContext.getInstance(), -1, "key_show_space_guide"));

        // Seen: the next input start shows nothing.
        SpaceGuide.instance.view = null;
        host.ime.onStartInputView(host.ime.getCurrentInputEditorInfo(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SpaceGuide.instance.view);
    }
}
