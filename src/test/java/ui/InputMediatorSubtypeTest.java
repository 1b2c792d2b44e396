/*
 * Checks language switching two ways. The first test switches to French and passes the new
 * language to the input controller. It then expects the current keyboard and the dictionary loader
 * to use the fr locale, and the first three letter keys to read "aze". The second test builds an
 * alphabet keyboard for every catalogued language and requires a matching xml layout resource for
 * each one.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.inputmethod.EditorInfo;

import app.keyboard.layout.InputTypeUtils;
import app.keyboard.layout.RecommendPanel;
import app.keyboard.ui2.InputViewSwitcher;

import com.android.inputmethod.keyboard.Key;

import com.brirevel.kb.ImeTestHost;

import java.util.Locale;

import keyboard.preview.StyleFactory;

import language.EmotionConfigUtil;
import language.InputLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching the input language gives the keyboard that language's layout and dictionary. */
@RunWith(RobolectricTestRunner.class)
public class InputMediatorSubtypeTest {
    @Test
    public void aLanguageSwitchChangesLayoutAndDictionary() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        EmotionConfigUtil.switchLanguage("fr", null);
        host.ime.inputController.onSubtypeChanged2(EmotionConfigUtil.getCurrentLanguage());
        host.type();
        assertEquals(new Locale("fr"), InputViewSwitcher.INSTANCE.getCurrentKeyboard().info.locale);
        assertEquals(new Locale("fr"), host.ime.inputController.dictionaryHolder.loader.locale);
        StringBuilder letters = new StringBuilder();
        // Keys are walked in the keyboard's list order, and only letter codes count, so the first
        // three letters of the French layout are collected.
        for (Key key : InputViewSwitcher.INSTANCE.getCurrentKeyboard().keys) {
            // The length check stops collecting after three letters but lets the loop run to the
            // end.
            if (Character.isLetter(key.getCode()) && letters.length() < 3) {
                letters.appendCodePoint(key.getCode());
            }
        }
        assertEquals("aze", letters.toString());
    }

    /** Every layout of the language catalogue has its own file, so none falls back to QWERTY. */
    @Test
    public void everyCataloguedLayoutHasItsFile() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        for (InputLanguage language : EmotionConfigUtil.getAllLanguages()) {
            InputTypeUtils.Builder builder = new InputTypeUtils.Builder(host.ime, new EditorInfo());
            builder.setSubtype(language.id, false, false);
            RecommendPanel panel = builder.build().getKeyboard(RecommendPanel.ELEMENT_ALPHABET, true).layoutSet;
            String file = StyleFactory.layoutFileName(panel);
            // getIdentifier returns 0 when no xml resource of that name exists. The file name is
            // the assertion message, so a failure names the missing layout.
            assertNotEquals(file, 0, host.ime.getResources().getIdentifier(file, "xml", host.ime.getPackageName()));
        }
    }
}
