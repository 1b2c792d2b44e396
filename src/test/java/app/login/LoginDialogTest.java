/*
 * Builds the user's page SelfActivity with Robolectric and drives the login and logout dialogs
 * through its fragment manager. Login is turned on by setting the flavor flag, and the session
 * user is set directly. The After method restores both, so this static state doesn't carry into
 * the next test. After each click, the test runs pending transactions or idles the main looper
 * before checking by tag which fragments remain.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brirevel.kb.R;
import com.brirevel.kb.account.AccountInfo;
import com.brirevel.kb.skins.self.SelfActivity;
import com.config.AppFlavorConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.crash.CrashSwitchCache;
import session.AccountSession;

/** The login dialog (in a flavor with login on) and the logout dialog, shown over the user's page. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @After
    public void flavorBack() {
        AppFlavorConfig.IS_ENABLE_UGC_LOGIN = false;
        AccountSession.getInstance().currentUser = null;
    }

    @Test
    public void providerAfterConsentShowsLoadingThenFailureToast() {
        AppFlavorConfig.IS_ENABLE_UGC_LOGIN = true;
        SelfActivity page = Robolectric.buildActivity(SelfActivity.class).setup().get();
        FragmentManager fm = page.getSupportFragmentManager();
        LoginDialog login = LoginDialog.show(fm, false);
        fm.executePendingTransactions();
        Dialog dialog = login.getDialog();

        // Pressing a provider first swaps the login list for the consent panel; sign-in starts
        // only on consent.
        dialog.findViewById(R.id.facebook_login).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gdprContinueDialog).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.llLogin).getVisibility());

        // Consent switches CrashSwitchCache on and adds a LoadingDialog fragment, which is visible
        // once pending transactions have run.
        dialog.findViewById(R.id.gdprBtnYes).performClick();
        assertTrue(CrashSwitchCache.isEnabled());
        fm.executePendingTransactions();
        assertNotNull(fm.findFragmentByTag("LoadingDialog"));

        // The idle lets the sign-in attempt finish. Here it fails, which removes both dialogs,
        // shows the login_failed toast and leaves no current user.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("LoadingDialog"));
        assertNull(fm.findFragmentByTag("LoginDialog"));
        assertEquals(page.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(AccountSession.getInstance().currentUser);
    }

    @Test
    public void logoutClearsTheSession() {
        // The user is set before the page is built, so the page's first content child shows the
        // signed-in text.
        AccountSession.getInstance().currentUser = new AccountInfo();
        SelfActivity page = Robolectric.buildActivity(SelfActivity.class).setup().get();
        TextView account = (TextView) page.contentContainer.getChildAt(0);
        assertEquals(page.getString(R.string.self_signed_in), account.getText().toString());
        FragmentManager fm = page.getSupportFragmentManager();
        LogoutDialog logout = new LogoutDialog();
        logout.show(fm, "LogoutDialog");
        fm.executePendingTransactions();

        // The click clears the session; after the idle, the dialog is gone and the same TextView
        // shows the signed-out text.
        logout.getDialog().findViewById(R.id.logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccountSession.getInstance().currentUser);
        assertNull(fm.findFragmentByTag("LogoutDialog"));
        assertEquals(page.getString(R.string.self_not_signed_in), account.getText().toString());
    }
}
