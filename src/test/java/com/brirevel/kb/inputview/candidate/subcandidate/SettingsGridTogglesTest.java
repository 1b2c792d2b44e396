package com.brirevel.kb.inputview.candidate.subcandidate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brirevel.kb.ImeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;
import candidate.menu.BaseCandidateItem;
import nh.StatisticSwitch;
import translate.AudioSettings;

/** Setting toggles tapped in the toolbar's settings grid save their setting: symbols, and cool font (which turns translation off). */
@RunWith(RobolectricTestRunner.class)
public class SettingsGridTogglesTest {

    /** Lays the grid out and taps the cell of the entry with the key. */
    private static void tapEntry(CandidateMushroomSettingsEntryView grid, String key) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2400);
        View cell = null;
        for (int i = 0; i < grid.recyclerView.getChildCount(); i++) {
            View child = grid.recyclerView.getChildAt(i);
            if (child.getTag() instanceof BaseCandidateItem && key.equals(((BaseCandidateItem) child.getTag()).key)) {
                cell = child;
            }
        }
        assertNotNull(key, cell);
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridTogglesSaveTheirSettings() throws Exception {
        AppPrefs.putConfig("key_custom_toolbar_switch", "true");
        ImeTestHost host = new ImeTestHost().start();
        host.type(-20);
        CandidateMushroomSettingsEntryView grid = (CandidateMushroomSettingsEntryView) InputViewSwitcher.INSTANCE.settingsEntryView;
        grid.onAttachedToWindow();

        // Symbols: the pref flips.
        boolean symbols = PrefUtils.getBoolean(AppContext.getInstance(), "key_symbol_enabled", false);
        tapEntry(grid, "symbols");
        assertTrue(PrefUtils.getBoolean(AppContext.getInstance(), "key_symbol_enabled", false) != symbols);

        // Cool font on turns translation off.
        AudioSettings.INSTANCE.enabled = true;
        host.type(-20);
        grid = (CandidateMushroomSettingsEntryView) InputViewSwitcher.INSTANCE.settingsEntryView;
        grid.onAttachedToWindow();
        tapEntry(grid, "font");
        assertTrue(StatisticSwitch.getInstance().enabled);
        assertTrue(PrefUtils.getBoolean(AppContext.getInstance(), "key_cool_font_open", false));
        assertFalse(AudioSettings.INSTANCE.isEnabled());
    }
}
