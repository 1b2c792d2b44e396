/*
 * Drives the add-word dialog from end to end. A local server routed at the word-add path collects
 * uploads into a list. The activity is built with a tag extra, both text boxes are filled and OK
 * is pressed. The test then checks the returned result intent, the ranking store's first entry,
 * the upload the server received, and that a newly built ranking screen lists one row. The server
 * is stopped in finally, so a failed assertion does not leave it running.
 */
package com.brirevel.kb.ranking.view.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brirevel.kb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import dicranking.DicRankingStore;
import server.StandInServer;
import server.UserWordServer;

/** Adding a user word: the screen returns it, keeps it in the ranking, uploads it; the ranking screen lists it. */
@RunWith(RobolectricTestRunner.class)
public class DicDialogActivityTest {

    @Test
    public void addedWordIsReturnedStoredUploadedAndListed() throws Exception {
        List<String> serverWords = new ArrayList<>();
        // The route appends what it receives to serverWords, which the polling loop below watches.
        StandInServer server = StandInServer.start().route("/ranking/word/add", new UserWordServer(serverWords));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DicDialogActivity.class)
                    .putExtra("tag_name", "slang");
            DicDialogActivity activity = Robolectric.buildActivity(DicDialogActivity.class, intent).setup().get();
            activity.strokeEdit.setText("brb");
            activity.candidateEdit.setText("be right back");
            // With both boxes filled, OK is expected to be enabled before it is pressed.
            assertTrue(activity.okButton.isEnabled());
            activity.okButton.performClick();

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals("brb", result.getStringExtra("stroke"));
            assertEquals("be right back", result.getStringExtra("candidate"));
            assertEquals("slang", result.getStringExtra("tag"));
            // The word is also kept in the shared ranking store, read here at index 0.
            assertEquals("be right back", DicRankingStore.getInstance().items.get(0).mCandidate);

            // The upload is not seen at once. The loop polls for up to five seconds, draining the
            // main looper each round in case the send is posted back through it, and sleeps 20 ms
            // between checks.
            long end = System.currentTimeMillis() + 5000;
            while (serverWords.isEmpty() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // The upload reaches the server as stroke=candidate text.
            assertEquals("brb=be right back", serverWords.get(0));

            RankingTagActivity ranking = Robolectric.buildActivity(RankingTagActivity.class).setup().get();
            // The list is the view of the fragment tagged "vm.a0"; a count of 1 is the added word.
            ListView list = (ListView) ranking.getSupportFragmentManager().findFragmentByTag("vm.a0").getView();
            assertEquals(1, list.getAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
