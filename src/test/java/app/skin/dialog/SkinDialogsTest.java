/*
 * Tests three skin dialogs against a local HTTP server: the rate dialog's button starts a view
 * intent for the app's market page, and the comment and report dialogs post forms that a
 * SkinCommentServer records in its accepted list. setUp routes both /comment and /report to the
 * same SkinCommentServer, so each test reads what was sent from comments.accepted. Before each
 * test, an account with access token "token-1" becomes the current user, and a FragmentActivity is
 * set up to host the dialogs. Replies come back off the main thread, so the tests poll with
 * waitFor while idling the main looper.
 */
package app.skin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.brirevel.kb.R;
import com.brirevel.kb.account.AccountInfo;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SkinCommentServer;
import server.StandInServer;
import session.AccountSession;

/** The skin dialogs: rate opens the market link; comment and report send their requests. */
@RunWith(RobolectricTestRunner.class)
public class SkinDialogsTest {
    private StandInServer server;
    private SkinCommentServer comments;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is built with the one skin id that skinArgs passes to the dialogs, "skin-7".
        comments = new SkinCommentServer(Collections.singleton("skin-7"));
        server = StandInServer.start();
        server.route("/comment", comments).route("/report", comments);
        AccountInfo account = new AccountInfo();
        account.accessToken = "token-1";
        // The comment request's access_token comes from this user, so the comment test expects
        // exactly "token-1".
        AccountSession.getInstance().currentUser = account;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper each time so
     * callbacks from the request threads run. It does not fail when time runs out, so callers
     * assert afterwards.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs work posted after the condition became true, such as a dismissal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bundle skinArgs() {
        Bundle args = new Bundle();
        args.putString("skin_id", "skin-7");
        return args;
    }

    @Test
    public void rateNowOpensTheStorePage() {
        // The shadow package manager resolves the market intent only if it is registered here with
        // the same data and package that the dialog's intent carries, so the started intent can be
        // read back.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        market.setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);

        DefaultImeRateDialog dialog = new DefaultImeRateDialog();
        dialog.show(activity.getSupportFragmentManager(), "rate");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.rate_now).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
        assertEquals("com.android.vending", started.getPackage());
    }

    @Test
    public void aCommentOfAtMost200CharactersIsSentWithItsRating() throws Exception {
        CommentDialog dialog = new CommentDialog();
        dialog.setArguments(skinArgs());
        dialog.show(activity.getSupportFragmentManager(), "comment");
        shadowOf(Looper.getMainLooper()).idle();

        // 201 characters is one over the limit: the counter must read "201/200" and submit must
        // stay disabled.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            tooLong.append('a');
        }
        dialog.commentInput.setText(tooLong);
        assertEquals("201/200", dialog.countText.getText().toString());
        assertFalse(dialog.submitButton.isEnabled());

        dialog.ratingBar.setRating(4f);
        // The '&' must reach the server inside the comment value rather than split off another
        // form field. The rating 4f is expected as "4.0".
        dialog.commentInput.setText("Nice & clean");
        assertTrue(dialog.submitButton.isEnabled());
        dialog.submitButton.performClick();
        // Waits both for the request to land and for the dialog to dismiss itself after the reply.
        waitFor(() -> !comments.accepted.isEmpty() && !dialog.isAdded());

        Map<String, String> sent = comments.accepted.get(0);
        assertEquals("Nice & clean", sent.get("comment"));
        assertEquals("4.0", sent.get("star"));
        assertEquals("token-1", sent.get("access_token"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aReportSendsTheCheckedType() throws Exception {
        ReportDialog dialog = new ReportDialog();
        dialog.setArguments(skinArgs());
        dialog.show(activity.getSupportFragmentManager(), "report");
        shadowOf(Looper.getMainLooper()).idle();

        ((RadioButton) dialog.getView().findViewById(R.id.report_3)).setChecked(true);
        dialog.submitButton.performClick();
        waitFor(() -> !comments.accepted.isEmpty());

        assertEquals("3", comments.accepted.get(0).get("type"));
        assertEquals("skin-7", comments.accepted.get(0).get("skin_param"));
    }
}
