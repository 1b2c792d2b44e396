package ui;

import static org.junit.Assert.assertEquals;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;

import java.util.Locale;

import language.EmotionConfigUtil;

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
    }
}
