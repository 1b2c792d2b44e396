/*
 * Drives a real keyboard service through the start of input by hand. An activity hosts an email
 * field, and that field's input connection and EditorInfo are fed to the service. The keyboard
 * window gets a token and is shown, and the main looper is drained so posted dialog work runs. The
 * test then checks that the cloud input guide is the latest dialog and that its OK button closes
 * it and sets both cloud switches. Finally it checks that a restarted input on the same field
 * opens no new dialog.
 */
package app.dialog2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import app.skin.util.PrefUtils;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The keyboard's dialog hub shows a keyboard dialog at the moment its code names. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardDialogsTest {

    @Test
    public void cloudInputGuideShowsOnceOnAnEmailFieldAndOkTurnsCloudInputOn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        host.setContentView(field);
        EditorInfo editorInfo = new EditorInfo();
        // onCreateInputConnection fills editorInfo from the field's input type, which is how the
        // email variation reaches the keyboard. The package name is set afterwards, from the host
        // activity.
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        editorInfo.packageName = host.getPackageName();

        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        ime.setInputView(ime.onCreateInputView());
        // The system binds the keyboard to its window token and shows the window, so dialogs over
        // it get its token.
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", android.os.IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new android.os.Binder());
        ime.getWindow().show();
        // doStartInput isn't public, so it is invoked by reflection with restarting false, as for
        // a first start on this field. onStartInputView then gets the same flag.
        Method doStartInput = InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, editorInfo, false);
        ime.onStartInputView(editorInfo, false);
        // Idling the main looper runs the posted work that opens the guide. Without it the latest
        // dialog might not be the guide yet.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog guide = ShadowDialog.getLatestDialog();
        View ok = guide.findViewById(R.id.cloud_input_ok);
        assertNotNull(ok);
        assertTrue(guide.isShowing());
        // The keyboard's settings object is expected to report showing as well, alongside the
        // guide dialog.
        assertTrue(ime.imeSettings.isShowing());

        ok.performClick();
        assertFalse(guide.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ime).getBoolean("cloud_input_switch", false));
        assertTrue(PrefUtils.getBoolean(ime, "key_local_cloud_input_switch", false));

        // Input starting again on the field does not offer the guide again.
        ime.onStartInputView(editorInfo, true);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves that no newer dialog was created: the latest dialog is still the guide
        // object from the first start.
        assertSame(guide, ShadowDialog.getLatestDialog());
    }
}
