package com.brirevel.kb.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.util.ApiUtil;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import voice.VoiceImeStandIn;

/** Voice input as the toolbar's voice button starts it (VoiceMenuItem.startVoiceInput), in another app's field. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    private LatinIME ime;

    @Before
    public void start() throws Exception {
        // Another app's field: voice input is refused in the keyboard's own app.
        ime = new ImeTestHost().start("com.example.notes", false).ime;
        // Left set by an earlier test, these caches would decide this test's outcome.
        VoiceImeUtils.cachedSupportState = -1;
        ApiUtil.cachedInputMethodList = null;
    }

    private String noVoiceInput() {
        return ime.getString(R.string.toast_no_voice_input);
    }

    @Test
    public void withoutAVoiceInputMethodTheToastTellsSo() {
        VoiceSDKManager.getInstance().startVoiceRecognition(0, false);
        // The toast is posted, so the looper must run before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(noVoiceInput(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheVoiceInputMethodRecognitionGoesToIt() {
        InputMethodManager imm = (InputMethodManager) ime.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(VoiceImeStandIn.info()));
        ApiUtil.cachedInputMethodList = null; // the list of enabled methods is read afresh
        VoiceSDKManager.getInstance().startVoiceRecognition(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ime, VoiceSDKManager.getInstance().latinIME);
        assertNotEquals(noVoiceInput(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVoiceItemOverAPanelBringsBackTheKeyboardAndStartsVoiceInput() {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        ime.inputController.inputDispatcher.onCodeInput(-52, -1, -1, false); // the emoji search
        assertNotEquals(InputViewSwitcher.VIEW_KEYBOARD, switcher.currentViewType);
        // The click switches the view back to the keyboard; with no voice method enabled here, the
        // start still ends in the refusal toast.
        switcher.getCandidateMenuView().voiceItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InputViewSwitcher.VIEW_KEYBOARD, switcher.currentViewType);
        assertEquals(noVoiceInput(), ShadowToast.getTextOfLatestToast());
    }
}
