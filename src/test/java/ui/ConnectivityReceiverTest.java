/*
 * Starts the keyboard and checks that its system-event receiver is registered for connectivity
 * changes. It then sets the ringer to normal and to silent in turn, broadcasting each change.
 * After a keystroke, the session's soundOn must follow the ringer: on for normal and off for
 * silent.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.brirevel.kb.ImeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ringer and connectivity changes reach the receiver the keyboard registers when it starts. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    @Test
    public void systemEventsReachTheRegisteredReceiver() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent("android.net.conn.CONNECTIVITY_CHANGE")).contains(host.ime.inputController.systemEventReceiver));
        v3.InputSessionManager session = v3.InputSessionManager.getInstance();
        // Sound is switched on for the session, so only the ringer mode should decide soundOn.
        session.soundEnabled = true;
        // Normal comes first, so the flag must go from on to off. With silent first, a flag that
        // never left false would also pass the silent step.
        for (int ringer : new int[] {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT}) {
            ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringer);
            app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
            host.type();
            assertEquals(ringer == AudioManager.RINGER_MODE_NORMAL, session.soundOn);
        }
    }
}
