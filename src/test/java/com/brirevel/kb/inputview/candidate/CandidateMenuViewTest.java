/*
 * Starts the keyboard through ImeTestHost and works the toolbar row held by
 * InputViewSwitcher.INSTANCE. The clipboard item adds a panel to the keyboard container and hides
 * the keys. The float item moves KeyboardModeManager between modes 2 and 1. The split item flips
 * the saved split flag and rebuilds the input view.
 */
package com.brirevel.kb.inputview.candidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.util.SplitKeyboardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import candidate.menu.ClipboardMenuItem;
import candidate.menu.FloatMenuItem;
import candidate.menu.SplitItem;

/** The toolbar row of the running keyboard: its items press keys and toggle the keyboard's modes. */
@RunWith(RobolectricTestRunner.class)
public class CandidateMenuViewTest {

    /**
     * A click may post work to the main looper; idling after it makes its effects visible to the
     * next assertion.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clipboardItemOpensTheClipboardPanel() throws Exception {
        new ImeTestHost().start();
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        CandidateMenuView menu = switcher.getCandidateMenuView();
        assertNotNull(menu);
        assertSame(switcher.candidateView, menu.getParent());
        assertTrue(menu.clipboardItem.getItem() instanceof ClipboardMenuItem);
        // Counting before the tap lets the later assertion show that exactly one view was added.
        int before = switcher.keyboardContainer.getChildCount();

        tap(menu.clipboardItem);

        ViewGroup container = switcher.keyboardContainer;
        assertEquals(before + 1, container.getChildCount());
        assertEquals(View.INVISIBLE, switcher.keyboardView.getVisibility());
    }

    @Test
    public void floatAndSplitTogglesSaveAndReload() throws Exception {
        new ImeTestHost().start();
        CandidateMenuView menu = InputViewSwitcher.INSTANCE.getCandidateMenuView();
        assertTrue(menu.floatKbdItem.getItem() instanceof FloatMenuItem);
        assertTrue(menu.splitKbdItem.getItem() instanceof SplitItem);

        tap(menu.floatKbdItem);
        // Two taps show the float item toggling: mode 2 after the first tap and mode 1 after the
        // second.
        assertEquals(2, KeyboardModeManager.currentMode());
        tap(menu.floatKbdItem);
        assertEquals(1, KeyboardModeManager.currentMode());

        // The starting state is read rather than assumed. The preference is then read with that
        // old value as default, so a key that was never written fails the check.
        boolean split = SplitKeyboardUtils.isSplitOpened;
        tap(menu.splitKbdItem);
        assertEquals(!split, SplitKeyboardUtils.isSplitOpened);
        assertEquals(!split, PrefUtils.getBoolean(AppContext.getInstance(), "key_is_split_opened", split));
        // The input view was made again, with a new toolbar row.
        assertNotSame(menu, InputViewSwitcher.INSTANCE.getCandidateMenuView());
    }
}
