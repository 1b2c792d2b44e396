/*
 * Sets preference and flavor flags so that a US user is due the CCPA notice and a skin update list
 * is pending. It then starts the home activity and advances the main looper by a second after each
 * resume. The first start shows the notice, marks it as shown and counts the skin update once for
 * today and once overall, without showing that dialog yet. A resume within 30 minutes shows
 * nothing. After the stored last-show time is moved back 31 minutes, the next resume shows the
 * skin update without the notice, and the total stays one.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import app.privacy.CcpaManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.skins.SkinIndexActivity;
import com.config.AppFlavorConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen runs the dialog queue: queued dialogs show one at a time in priority order, at
 * least 30 minutes apart; the CCPA notice shows once for a US user; a skin update is counted per
 * day and in total.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueFromHomeTest {

    @Test
    public void ccpaFirstThenSkinUpdateHalfAnHourLater() {
        AppContext app = AppContext.getInstance();
        AppFlavorConfig.IS_CHECK_CCPA = true;
        PrefUtils.putString(app, "key_current_area", "US");
        // A flavor that shows the CCPA notice; nothing else asks for it.
        AppFlavorConfig.IS_UPDATE_SHOW_CCPA = true;
        PrefUtils.putString(app, "key_skin_update_list", "v2");

        ActivityController<SkinIndexActivity> home = Robolectric.buildActivity(SkinIndexActivity.class).setup();
        // idleFor advances the looper clock, so posts delayed by up to a second also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentManager fragments = home.get().getSupportFragmentManager();
        assertNotNull(fragments.findFragmentByTag("CCPADialog"));
        assertNull(fragments.findFragmentByTag("SkinUpdateDialog"));
        assertTrue(PrefUtils.getBoolean(app, "had_show_ccpa_dialog", false));
        assertEquals(1, PrefUtils.getInt(app, 0, "key_skin_update_list_times_today"));
        assertEquals(1, PrefUtils.getInt(app, 0, "key_skin_update_list_times"));

        // Dismissed and back on the home screen within 30 minutes: nothing else shows yet.
        ((CcpaDialog) fragments.findFragmentByTag("CCPADialog")).dismissAllowingStateLoss();
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(fragments.findFragmentByTag("SkinUpdateDialog"));

        // Half an hour later (the last show 31 minutes back) the waiting skin update shows; the
        // CCPA notice is not queued again.
        long lastShow = PrefUtils.getLong(0L, app, "dialog_last_show_time");
        // Rewinding the stored time, rather than waiting, puts the last show past the 30-minute
        // gap. 31 minutes is the smallest whole number of minutes over that gap.
        PrefUtils.putLong(lastShow - Duration.ofMinutes(31).toMillis(), app, "dialog_last_show_time");
        CcpaManager.getInstance().enabled = true;
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(fragments.findFragmentByTag("SkinUpdateDialog"));
        assertNull(fragments.findFragmentByTag("CCPADialog"));
        // The total count recorded on the first start is not raised when the dialog finally shows.
        assertEquals(1, PrefUtils.getInt(app, 0, "key_skin_update_list_times"));
    }
}
