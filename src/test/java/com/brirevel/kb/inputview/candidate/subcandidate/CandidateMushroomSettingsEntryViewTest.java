/*
 * Checks the toolbar's settings grid against a saved toolbar config. With the custom toolbar
 * switch on and eight keys saved, the grid opened by key code -20 is attached by hand. Its entries
 * must follow an order the test checks by index. A move through the adapter's drag helper must
 * then write the new order back to the same pref. keys turns the adapter's items into their keys
 * so orders can be compared as strings.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.brirevel.kb.ImeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;
import candidate.menu.BaseCandidateItem;

/** The toolbar's settings grid lists the entries of the saved toolbar config, and a drag saves the new order. */
@RunWith(RobolectricTestRunner.class)
public class CandidateMushroomSettingsEntryViewTest {

    /**
     * Copies each item's key in list order, keeping duplicates, so indexOf gives the first
     * position of a key.
     */
    private static List<String> keys(List<BaseCandidateItem> items) {
        List<String> keys = new ArrayList<>();
        for (BaseCandidateItem item : items) {
            keys.add(item.key);
        }
        return keys;
    }

    @Test
    public void gridShowsSavedOrderAndDragSavesIt() throws Exception {
        // Both prefs are written before the host starts so the toolbar is built from this config.
        AppPrefs.putConfig("key_custom_toolbar_switch", "true");
        PrefUtils.putString(AppContext.getInstance(), "key_toolbar_icon_config",
                "theme,voice,float,clipboard,oneHandedKb,more,language,emoji");
        ImeTestHost host = new ImeTestHost().start();

        // The toolbar's settings button (MushroomItem) sends -16 then -20; -20 opens the grid.
        host.type(-20);
        CandidateMushroomSettingsEntryView grid = (CandidateMushroomSettingsEntryView) InputViewSwitcher.INSTANCE.settingsEntryView;
        // The input view has no window under the test host, so the attach the window would do is done here.
        grid.onAttachedToWindow();

        List<String> shown = keys(grid.adapter.items);
        // indexOf gives -1 for a missing key, which breaks the ascending chain checked below;
        // "font" is not in the saved config, so it must rank after the saved "language" and
        // "emoji".
        int language = shown.indexOf("language");
        int emoji = shown.indexOf("emoji");
        int font = shown.indexOf("font");
        // Saved entries past the toolbar come first, in their saved order, then the entries not saved.
        assertTrue(shown.toString(), language >= 0 && language < emoji && emoji < font);

        // Moving emoji to language's index puts emoji ahead of language; the assertion requires
        // the helper to report the move as done.
        assertTrue(grid.adapter.dragHelper.moveItem(emoji, language));

        String saved = PrefUtils.getString(AppContext.getInstance(), "key_toolbar_icon_config", "");
        // The first four saved keys must stay as they were, so the drag changes only the entries
        // after them: emoji now comes before language, and font, unsaved before, now follows
        // language in the saved string.
        assertTrue(saved, saved.startsWith("theme,voice,float,clipboard,"));
        assertTrue(saved, saved.indexOf("emoji") < saved.indexOf("language") && saved.indexOf("language") < saved.indexOf("font"));
    }
}
