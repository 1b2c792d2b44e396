/*
 * Checks that toggles tapped in the toolbar's settings grid save their settings. With the custom
 * toolbar switch on, the symbols entry must flip its pref from whatever value it had. The cool
 * font entry, tapped with translation switched on first, must turn on the statistic switch and the
 * cool font pref and turn translation off.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirevel.kb.ImeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;
import nh.StatisticSwitch;
import translate.AudioSettings;

/** Setting toggles tapped in the toolbar's settings grid save their setting: symbols, and cool font (which turns translation off). */
@RunWith(RobolectricTestRunner.class)
public class SettingsGridTogglesTest {

    @Test
    public void gridTogglesSaveTheirSettings() throws Exception {
        AppPrefs.putConfig("key_custom_toolbar_switch", "true");
        ImeTestHost host = new ImeTestHost().start();

        // Symbols: the pref flips.
        boolean symbols = PrefUtils.getBoolean(AppContext.getInstance(), "key_symbol_enabled", false);
        host.tapSettingsEntry("symbols");
        assertTrue(PrefUtils.getBoolean(AppContext.getInstance(), "key_symbol_enabled", false) != symbols);

        // Cool font on turns translation off.
        PrefUtils.putBoolean(AppContext.getInstance(), "key_translate_switch", true);
        host.tapSettingsEntry("font");
        assertTrue(StatisticSwitch.getInstance().enabled);
        assertTrue(PrefUtils.getBoolean(AppContext.getInstance(), "key_cool_font_open", false));
        assertFalse(AudioSettings.INSTANCE.isEnabled());
    }
}
