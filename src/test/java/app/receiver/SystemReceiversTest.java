/*
 * Sends system broadcasts through the app context and checks what is heard. A package listener
 * gets removed and replaced events, and a screen-state listener gets off then on. A locale change
 * is saved, and a suggestion-picked broadcast ends the composing word. All heard events go into
 * one list, so the first assert checks both that they arrived and their order.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.ImeTestHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** System broadcasts reach the receivers the app registers at its start and in its manifest. */
@RunWith(RobolectricTestRunner.class)
public class SystemReceiversTest {

    @Test
    public void packageScreenLocaleAndSuggestionSpanBroadcasts() throws Exception {
        AppContext app = AppContext.getInstance();
        List<String> heard = new ArrayList<>();

        PackageReceiver.registerPackageListener(app, new PackageReceiver.PackageListener() {
            @Override
            public void onPackageFullyRemoved(String packageName) {
                heard.add("removed " + packageName);
            }

            @Override
            public void onPackageReplaced(String packageName) {
                heard.add("replaced " + packageName);
            }

            @Override
            public void onPackageAdded(String packageName) {
                heard.add("added " + packageName);
            }
        });
        // Only removed and replaced are sent, so onPackageAdded never adds to heard.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.chat")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.mail")));

        // The listener is added straight into the receiver's shared listeners, so instance must
        // already be set when the test runs.
        ScreenStateReceiver.instance.listeners.add(new ScreenStateReceiver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                heard.add("screen on");
            }

            @Override
            public void onScreenOff() {
                heard.add("screen off");
            }

            @Override
            public void onUserPresent() {
                heard.add("user present");
            }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Broadcasts are delivered through the main looper; idling before the assert lets all four
        // events arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("removed com.example.chat", "replaced com.example.mail", "screen off", "screen on"), heard);

        // Locale changed while this keyboard is not the selected one: the new locale is saved.
        Locale.setDefault(Locale.FRANCE);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Locale.FRANCE prints as fr_FR, which is the form the saved value is compared in.
        assertEquals("fr_FR", PrefUtils.getString(app, "key_system_locale", ""));

        // An emoji picked from a suggestion span ends the word being composed.
        ImeTestHost host = new ImeTestHost().start();
        host.type('h', 'a');
        w3.InputLogicImpl logic = host.ime.imeComponents.inputLogic;
        // Typing h and a leaves a word in the composer; this assert proves composing is active
        // before the broadcast.
        assertTrue(logic.composer.isActive());
        Intent picked = new Intent("android.text.style.SUGGESTION_PICKED");
        // The package is set to this app, so the broadcast goes to the app's own receiver.
        picked.setPackage(app.getPackageName());
        picked.putExtra("before", "ha");
        // before holds the composed text "ha", and after holds a single character written as a
        // UTF-16 surrogate pair.
        picked.putExtra("after", "\uD83D\uDE00");
        app.sendBroadcast(picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logic.composer.isActive());
    }
}
