/*
 * Covers DebugActivity and SwitchToolsActivity under Robolectric. One test sends the monkey
 * barrier broadcast with debugging on, then checks the saved value and the button label. Another
 * picks a server environment from the dialog and opens the switch tools. The last presses reset,
 * then checks that the cloud config hash key is blanked and that MessageService is started with a
 * force flag.
 */
package com.brirevel.kb.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brirevel.kb.R;
import com.brirevel.kb.util.DebugFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.debug.DebugPreferences;
import app.skin.util.PrefUtils;
import com.brirevel.kb.common.push.MessageService;
import app.debug.MonkeyBarrier;
import app.debug.ServerEnvironment;

/**
 * Debug tools: the monkey barrier set by broadcast, the server environment picked on the screen,
 * the switch tools opened and reset.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @Test
    public void monkeyBarrierBroadcastIsSavedAndShown() {
        Application app = RuntimeEnvironment.getApplication();
        // DebugFlags.enabled is static and outlives this test, so it is turned off again in
        // finally even when an assertion fails.
        DebugFlags.enabled = true;
        try {
            app.sendBroadcast(new Intent("com.brirevel.kb.debug.action.SET_MONKEY_BARRIER")
                    .setPackage(app.getPackageName()).putExtra("extra_barrier", "keyboard"));
            // The broadcast is delivered on the main looper, so idling it runs the receiver before
            // the barrier is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The extra value keyboard is saved as 1 and shown on the button as Keyboard.
            assertEquals(1, MonkeyBarrier.loadBarrier());
            DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
            assertEquals("Keyboard", activity.monkeyBarrierButton.getText().toString());
        } finally {
            DebugFlags.enabled = false;
        }
    }

    @Test
    public void serverEnvironmentIsPickedAndSwitchToolsOpen() {
        Application app = RuntimeEnvironment.getApplication();
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        activity.serverEnvironmentButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Clicks item 3 of the dialog's list. The pick sets ServerEnvironment.environment, saves
        // server_environment in DebugPreferences and labels the button with environmentNames[3].
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(3, ServerEnvironment.environment);
        assertEquals(3, DebugPreferences.getInstance(app).prefs.getInt("server_environment", -1));
        assertEquals(ServerEnvironment.environmentNames[3], activity.serverEnvironmentButton.getText().toString());

        activity.findViewById(R.id.debug_switch_tools).performClick();
        assertEquals(SwitchToolsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchToolsResetRefetchesCloudConfig() {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "key_cloudconfig_md5", "0123abcd");
        SwitchToolsActivity activity = Robolectric.buildActivity(SwitchToolsActivity.class).setup().get();
        // Services started while the activity was set up are cleared, so the next started service
        // is the one caused by the reset.
        shadowOf(app).clearStartedServices();
        activity.findViewById(R.id.reset_btn).performClick();
        assertEquals("", PrefUtils.getString(app, "key_cloudconfig_md5", "none"));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
        assertEquals(true, service.getBooleanExtra("extra_handle_intent_force", false));
    }
}
