/*
 * Opens the consent dialog twice on a running keyboard, rejecting the first time and agreeing the
 * second, while a Recorder captures the listener calls. The crash switch's cached state shows
 * whether consent was stored: off after rejecting, on after agreeing. The reject case runs first,
 * since an earlier agreement would leave the switch on.
 */
package gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.crash.CrashSwitchCache;

/** The keyboard's consent dialog: agree saves the consent and tells the listener; reject saves nothing. */
@RunWith(RobolectricTestRunner.class)
public class GdprDialogTest {

    /**
     * Appends each call's name and a space, so the string shows both which callbacks ran and their
     * order.
     */
    static final class Recorder implements GdprDialog.GdprListener {
        String events = "";

        @Override
        public void onShow() {
            events += "show ";
        }

        @Override
        public void onAgree() {
            events += "agree ";
        }

        @Override
        public void onReject() {
            events += "reject ";
        }
    }

    @Test
    public void agreeSavesConsentAndRejectDoesNot() throws Exception {
        ImeTestHost host = new ImeTestHost().start();

        Recorder rejecting = new Recorder();
        Dialog first = new GdprDialog(host.ime, rejecting, "search_icon").createDialog();
        first.show();
        first.findViewById(R.id.gdprBtnNo).performClick();
        assertEquals("show reject ", rejecting.events);
        assertFalse(first.isShowing());
        assertFalse(CrashSwitchCache.isEnabled());
        // Rejecting also shows a toast saying so.
        assertEquals(host.ime.getString(R.string.gdpr_reject_agreement_toast), ShadowToast.getTextOfLatestToast());

        Recorder agreeing = new Recorder();
        Dialog second = new GdprDialog(host.ime, agreeing, "search_icon").createDialog();
        second.show();
        second.findViewById(R.id.gdprBtnYes).performClick();
        assertEquals("show agree ", agreeing.events);
        assertFalse(second.isShowing());
        assertTrue(CrashSwitchCache.isEnabled());
    }
}
