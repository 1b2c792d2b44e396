/*
 * Exercises translation on the keyboard against a local server that knows three languages and one
 * English-to-French word list. Setup moves the keyboard's input view next to the text field and
 * turns the switch off. It also clears the cached language lists and the chosen pair, then starts
 * the server. Each test turns translation on through switchOn, and dialogs are found by reading
 * MessageHandlerHub's fields by reflection.
 */
package translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.MessageHandlerHub;
import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.translate.request.TranslateSupportLangBean;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.TranslateServer;

/** Translation from the toolbar's translate switch: consent, the bar, a translation, the language picker. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private ImeTestHost host;
    private StandInServer server;

    @Before
    public void start() throws Exception {
        host = new ImeTestHost().start();
        // The view must be removed from its old parent first, because Android refuses to add a
        // view that still has a parent.
        View keyboard = InputViewSwitcher.INSTANCE.inputView;
        ((ViewGroup) keyboard.getParent()).removeView(keyboard);
        ((ViewGroup) host.field.getParent()).addView(keyboard);
        idle();
        // Clears the switch, both cached language lists and the static pair, so every test starts
        // with translation off and nothing chosen, as the first test asserts.
        AudioSettings.INSTANCE.disable();
        AudioSettings.INSTANCE.sourceLangs = null;
        AudioSettings.INSTANCE.targetLangs = null;
        AudioSettings.fromLang = null;
        AudioSettings.toLang = null;
        Map<String, String> languages = new LinkedHashMap<>();
        languages.put("en", "English");
        languages.put("fr", "French");
        languages.put("de", "German");
        Map<String, Map<String, String>> words = new LinkedHashMap<>();
        Map<String, String> enFr = new LinkedHashMap<>();
        enFr.put("good", "bonne");
        enFr.put("night", "nuit");
        // Key en|fr holds the English-to-French words; the test types "good night" and expects
        // "bonne nuit" back.
        words.put("en|fr", enFr);
        server = StandInServer.start().route("/translate", new TranslateServer(languages, words));
    }

    @After
    public void stop() {
        server.stop();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog the keyboard put up: the one waiting for the keyboard window, else the one shown. */
    private Dialog keyboardDialog() throws Exception {
        MessageHandlerHub hub = host.ime.imeSettings;
        for (String name : new String[]{"pending", "current"}) {
            // getDeclaredField throws NoSuchFieldException if a field is renamed, so the test
            // fails loudly rather than finding no dialog.
            Field field = MessageHandlerHub.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(hub) != null) {
                return (Dialog) field.get(hub);
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Taps the translate entry of the toolbar's settings grid and agrees in the consent dialog. */
    private TranslateView switchOn() throws Exception {
        host.tapSettingsEntry("translate");
        Dialog consent = keyboardDialog();
        consent.findViewById(R.id.agree_in_button).performClick();
        // Lets the work posted by the agree click run before TranslateView.current() is read.
        idle();
        return TranslateView.current();
    }

    @Test
    public void theSwitchTurnsTranslationOnAfterConsent() throws Exception {
        assertFalse(AudioSettings.INSTANCE.isEnabled());
        TranslateView bar = switchOn();
        assertTrue(AudioSettings.INSTANCE.isEnabled());
        assertNotNull(bar);
        assertEquals(View.VISIBLE, InputViewSwitcher.INSTANCE.translateParent.getVisibility());
    }

    @Test
    public void typedTextIsReplacedByItsTranslationAndUndoPutsItBack() throws Exception {
        TranslateView bar = switchOn();
        // The pair is set directly, so no language list has to be fetched before translating.
        AudioSettings.INSTANCE.select(new TranslateSupportLangBean("English", "en"), new TranslateSupportLangBean("French", "fr"));
        host.type('g', 'o', 'o', 'd', ' ', 'n', 'i', 'g', 'h', 't');
        bar.button.performClick();
        // The translation comes from the server, so the bar's mode is polled rather than read
        // after one idle.
        ImeTestHost.waitFor(() -> bar.mode == 3);
        assertEquals("bonne nuit", host.field.getText().toString().trim());
        // After translating, the result view holds the typed source text rather than the
        // translation.
        assertEquals("good night", bar.resultView.getText().toString());

        bar.button.performClick(); // Undo
        idle();
        assertEquals("good night", host.field.getText().toString().trim());
        assertEquals(1, bar.mode);
    }

    @Test
    public void theLanguagePickerChangesThePair() throws Exception {
        TranslateView bar = switchOn();
        bar.langView.performClick(); // the first tap fetches the languages
        // The languages come from the server, so the cached list is polled before the second tap
        // opens the picker.
        ImeTestHost.waitFor(() -> AudioSettings.INSTANCE.sourceLangs != null);
        bar.langView.performClick();
        idle();
        Dialog picker = keyboardDialog();
        RecyclerView source = picker.findViewById(R.id.rv_source);
        RecyclerView target = picker.findViewById(R.id.rv_target);
        ((LangAdapter) source.getAdapter()).select(new TranslateSupportLangBean("English", "en"));
        ((LangAdapter) target.getAdapter()).select(new TranslateSupportLangBean("German", "de"));
        picker.findViewById(R.id.translate_lang_confirm).performClick();
        idle();
        assertEquals("en", AudioSettings.fromLang.local);
        assertEquals("de", AudioSettings.toLang.local);
        // The bar's label joins the two codes with an arrow.
        assertEquals("en → de", bar.langView.getText().toString());
    }
}
