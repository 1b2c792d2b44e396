/*
 * Covers both clear paths of the manage-space screen. With the default flavor setting, ticking the
 * cache row and pressing clear deletes files under the cache directory and closes the screen. With
 * the flavor's system-clear flag on, the same clicks end with the activity manager reporting the
 * app's user data as cleared. The flag is a static field shared by every test, so the second test
 * resets it in finally.
 */
package com.brirevel.kb.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.brirevel.kb.R;
import com.config.AppFlavorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Clearing space: the light path deletes the caches; the full path clears all the app's data. */
@RunWith(RobolectricTestRunner.class)
public class ManageSpaceActivityTest {

    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        ManageSpaceActivity activity = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        File cached = new File(activity.getCacheDir(), "cached.bin");
        // An empty file is enough, since only its existence is checked.
        new FileOutputStream(cached).close();

        // clear does nothing until the cache row is ticked
        activity.findViewById(R.id.btn_clear).performClick();
        assertTrue(cached.exists());
        assertFalse(activity.isFinishing());

        // Ticking the cache row is what lets clear act.
        activity.findViewById(R.id.cache).performClick();
        activity.findViewById(R.id.btn_clear).performClick();
        assertFalse(cached.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearAllClearsUserData() throws Exception {
        // Set before the activity is built, so the flag is already in effect when the screen is
        // created.
        AppFlavorConfig.SYSTEM_CLEAR_DATA = true;
        try {
            ManageSpaceActivity activity = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
            activity.findViewById(R.id.cache).performClick();
            activity.findViewById(R.id.btn_clear).performClick();
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            long end = System.currentTimeMillis() + 5000;
            // The clear is not seen at once, so the loop polls the shadow's flag every 20 ms for
            // up to five seconds; the assertion after the loop fails if the time runs out.
            while (!shadowOf(am).isApplicationUserDataCleared() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(shadowOf(am).isApplicationUserDataCleared());
        } finally {
            AppFlavorConfig.SYSTEM_CLEAR_DATA = false;
        }
    }
}
