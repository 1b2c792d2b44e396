/*
 * Tests the feedback screen and the media picker. The first test registers picture bytes for a
 * content URI and opens FeedbackActivity. It checks that the add-media button asks
 * MediaPickerActivity for a result, hands the URI back to the fragment, fills the text fields and
 * submits. Submission goes to a StandInServer route whose handler collects each JSON body. The
 * second test passes a MediaItem to the picker's images fragment listener and reads the result the
 * picker sets before finishing.
 */
package com.brirevel.kb.feature.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;

import com.brirevel.kb.R;
import com.brirevel.kb.feature.feedback.mediapicker.MediaPickerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import media.MediaItem;
import server.FeedbackServer;
import server.StandInServer;
import vk.FeedbackFragment;

/** Feedback: text and a picked picture reach the feedback server; the media picker returns the picked item. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void textAndPictureAreSent() throws Exception {
        List<JSONObject> received = new ArrayList<>();
        StandInServer server = StandInServer.start().route("/feedback/submit", new FeedbackServer(received));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Uri picture = Uri.parse("content://media/external/images/media/7");
            // The shadow content resolver returns these bytes for the URI, so the attachment sent
            // later must decode to exactly PNGDATA.
            shadowOf(app.getContentResolver()).registerInputStream(picture,
                    new ByteArrayInputStream("PNGDATA".getBytes(StandardCharsets.UTF_8)));

            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            FeedbackFragment fragment = (FeedbackFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            activity.findViewById(R.id.feedback_add_media).performClick();
            // Robolectric does not deliver the result here, so the test calls onActivityResult
            // itself with the request code and the picked URI.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
            fragment.onActivityResult(FeedbackFragment.REQUEST_PICK_MEDIA, Activity.RESULT_OK, new Intent().setData(picture));

            ((EditText) activity.findViewById(R.id.feedback_content)).setText("The space key sticks");
            ((EditText) activity.findViewById(R.id.feedback_contact)).setText("me@example.com");
            activity.findViewById(R.id.feedback_submit).performClick();

            // The send runs off the main thread. The loop idles the main looper every 20 ms for up
            // to five seconds, until the activity is finishing, and that is the condition awaited
            // before the server's record is read.
            long end = System.currentTimeMillis() + 5000;
            while (!activity.isFinishing() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(activity.isFinishing());
            // received is filled by FeedbackServer, and get(0) fails if nothing arrived. The
            // contact field is sent as user_name, and the attachment is the Base64 of the
            // picture's bytes.
            JSONObject sent = received.get(0);
            assertEquals("The space key sticks", sent.getString("content"));
            assertEquals("me@example.com", sent.getString("user_name"));
            assertEquals("PNGDATA", new String(Base64.decode(sent.getString("attachment"), Base64.DEFAULT), StandardCharsets.UTF_8));
        } finally {
            server.stop();
        }
    }

    @Test
    public void mediaPickerReturnsThePickedItem() {
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class).setup().get();
        MediaItem item = new MediaItem();
        item.uri = Uri.parse("content://media/external/images/media/9");
        item.size = 1024;
        item.mimeType = "image/png";
        item.fileName = "shot.png";
        // Calling the listener stands for tapping the item. The picker finishes with RESULT_OK and
        // returns the URI as data, plus the mime type and the size as a long under extra keys.
        picker.mediaImagesFragment.listener.invoke(item);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(item.uri, result.getData());
        assertEquals("image/png", result.getStringExtra("extra_mime_type"));
        assertEquals(1024L, result.getLongExtra("extra_file_size", 0));
    }
}
