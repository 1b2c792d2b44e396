/*
 * Checks the language panel opened from the toolbar. The test switches to French and back so
 * French is a recent language, tells the input controller the subtype changed, then opens the
 * panel and taps French's row. It checks both the current language id and the keyboard's locale.
 * Reopening the panel must show the mixed-input switch, and checking it must write the mixed-input
 * pref at once. openPanel types the panel's key code, finds the panel and lays it out so its rows
 * exist; findRow matches a row by its shown title.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;

import java.util.Locale;

import language.EmotionConfigUtil;
import language.InputLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language panel from the toolbar key: a tap on a recent language switches to it; the mixed-input switch is saved. */
@RunWith(RobolectricTestRunner.class)
public class CandidateMushroomLanguageViewTest {
    @Test
    public void tappingARecentLanguageChangesTheLayoutAndMixedInputIsSaved() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        InputLanguage first = EmotionConfigUtil.getCurrentLanguage();
        // Switching to "fr" and straight back leaves French among the recent languages while the
        // starting language stays current.
        EmotionConfigUtil.switchLanguage("fr", null);
        EmotionConfigUtil.switchLanguage(first.id, null);
        // Brings the controller in line with the starting language before the panel opens, so the
        // later tap is a real change.
        host.ime.inputController.onSubtypeChanged2(first);

        CandidateMushroomLanguageView panel = openPanel(host);
        View row = findRow(panel, EmotionConfigUtil.getDisplayName(EmotionConfigUtil.getLanguage("fr")));
        row.findViewById(R.id.clickable_area).performClick();
        host.type();

        assertEquals("fr", EmotionConfigUtil.getCurrentLanguage().id);
        // The language id and the shown keyboard's locale must both be French, so the tap must
        // change the layout and not only the saved language.
        assertEquals(new Locale("fr"), InputViewSwitcher.INSTANCE.getCurrentKeyboard().info.locale);

        // With two languages in use the panel has the mixed-input switch; turning it on is saved.
        panel = openPanel(host);
        CompoundButton mixed = panel.findViewById(R.id.miui_mixed_input_switch);
        assertNotNull(mixed);
        mixed.setChecked(true);
        // The pref is read right after setChecked with no looper idle, so the switch must save its
        // value synchronously.
        assertTrue(PrefUtils.getBoolean(host.ime, "key_language_mixed_input", false));
    }

    private static CandidateMushroomLanguageView openPanel(ImeTestHost host) {
        // The key code is sent as a key press; the panel is then expected in the input view and
        // laid out at a fixed 1080 by 1600 so its rows are bound.
        host.type(-58);
        CandidateMushroomLanguageView panel = ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateMushroomLanguageView.class);
        assertNotNull(panel);
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1600);
        return panel;
    }

    /**
     * Walks only the RecyclerView's laid-out children, so the row must be on screen after that
     * layout; rows without a title view are skipped, and an AssertionError naming the language is
     * thrown when none match.
     */
    private static View findRow(CandidateMushroomLanguageView panel, String name) {
        for (int i = 0; i < panel.recyclerView.getChildCount(); i++) {
            View row = panel.recyclerView.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            if (title != null && name.contentEquals(title.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
