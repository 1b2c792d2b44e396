/*
 * Opens the symbol panel on a running keyboard and taps the tab strip under its pages, recording
 * the key code each tab sends. record wraps the strip's controller, which must be the IME's input
 * dispatcher. Codes are logged and still forwarded, so the panel reacts as it would to real taps.
 * One test taps every tab in order and ends with back restoring the keys; the other shows the
 * search tab waits for the consent dialog before sending its code.
 */
package com.brirevel.kb.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import ui.KeyboardActionListener;

/** The emoji panel's tab strip on the running keyboard: each tab presses its key on the keyboard's key path. */
@RunWith(RobolectricTestRunner.class)
public class ConvenientTabViewTest {

    /**
     * Idles the main looper after the click so any view switch the key posts is done before the
     * next check.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the codes the strip's taps press, on their way to the keyboard's own listener. */
    private static void record(ImeTestHost host, ConvenientTabView tabs, List<Integer> codes) {
        KeyboardListener keyboard = tabs.tabController;
        // Proves the strip is wired to the keyboard's own key path before it is wrapped;
        // forwarding anywhere else would make the later view checks meaningless.
        assertSame(host.ime.inputController.inputDispatcher, keyboard);
        // NoOpListener leaves every other callback empty; only press and release are passed on,
        // and only presses are recorded.
        tabs.tabController = new KeyboardListener.NoOpListener() {
            @Override
            public void onCodeInput(int code, int x, int y, boolean isRepeat) {
                codes.add(code);
                keyboard.onCodeInput(code, x, y, isRepeat);
            }

            @Override
            public void onReleaseKey(int code, boolean withSliding) {
                keyboard.onReleaseKey(code, withSliding);
            }
        };
    }

    @Test
    public void eachTabSendsItsKeyCode() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        // The toolbar's sticker entry puts the symbol panel, with the strip under its pages, in the keys' place.
        host.type(KeyboardActionListener.CODE_STICKER);
        assertEquals(View.INVISIBLE, switcher.keyboardView.getVisibility());
        ConvenientTabView tabs = ImeTestHost.find(switcher.keyboardContainer, ConvenientTabView.class);
        assertNotNull(tabs);
        List<Integer> codes = new ArrayList<>();
        record(host, tabs, codes);

        tap(tabs.emojiGroup);
        tap(tabs.kaomojiGroup);
        tap(tabs.aaGroup);
        tap(tabs.gifGroup);
        tap(tabs.stickerIcon);
        tap(tabs.backIcon);

        // One code per tap, in tap order: emoji -33, kaomoji -21, text art -18, GIF -24, sticker
        // -28, back -16.
        assertEquals(Arrays.asList(-33, -21, -18, -24, -28, -16), codes);
        // Back (-16) brought the keys back.
        assertEquals(View.VISIBLE, switcher.keyboardView.getVisibility());
        // Back removes the strip along with the panel.
        assertNull(ImeTestHost.find(switcher.keyboardContainer, ConvenientTabView.class));
    }

    @Test
    public void searchTabAsksConsentThenOpensTheEmojiSearch() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        // Showing the window and calling onWindowShown attaches the strip to a window, which the
        // check below confirms before the consent dialog is opened from it.
        host.showWindow();
        host.ime.onWindowShown();
        shadowOf(Looper.getMainLooper()).idle();
        host.type(KeyboardActionListener.CODE_STICKER);
        ConvenientTabView tabs = ImeTestHost.find(InputViewSwitcher.INSTANCE.keyboardContainer, ConvenientTabView.class);
        assertTrue(tabs.isAttachedToWindow());
        List<Integer> codes = new ArrayList<>();
        record(host, tabs, codes);

        tap(tabs.searchView);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Until consent is given, the tab sends nothing.
        assertTrue(codes.isEmpty());

        tap(consent.findViewById(R.id.gdprBtnYes));
        assertEquals(Arrays.asList(-52), codes);
        // The key path opened the emoji search in the keys' place.
        assertEquals(InputViewSwitcher.VIEW_EMOJI_SEARCH, InputViewSwitcher.INSTANCE.currentViewType);
    }
}
