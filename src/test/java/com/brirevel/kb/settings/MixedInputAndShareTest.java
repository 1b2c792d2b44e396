/*
 * Drives two screens through their list items and start intents. On the mixed-input screen,
 * tapping the first chosen language opens a popup of areas. Picking an area replaces that language
 * in the selection and in the active language map, while the id map still holds it. The share
 * screen is built with create only; it turns its extras into a send intent wrapped in a chooser
 * and finishes at once.
 */
package com.brirevel.kb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brirevel.kb.util.MessengerShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import language.InputLanguage;

/** The mixed-input screen's area swap, the emoji tutorial GIF and the share forwarding screen. */
@RunWith(RobolectricTestRunner.class)
public class MixedInputAndShareTest {

    @Test
    public void pickedAreaTakesThePlaceOfTheLanguage() {
        MixedInputLanguageActivity activity = Robolectric.buildActivity(MixedInputLanguageActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow fills the list's children without a layout pass, so getChildAt(0) exists for
        // the click.
        shadowOf(list).populateItems();
        // The first item is read before the swap, so its id can be checked afterwards.
        InputLanguage first = activity.selection.getItem(0);
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The area popup is fetched as the latest popup window the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView areas = (ListView) popup.getContentView();
        InputLanguage area = (InputLanguage) areas.getAdapter().getItem(0);
        // A null view is passed, so the listener works from the position alone here.
        areas.performItemClick(null, 0, 0);

        assertTrue(activity.areaChanged);
        assertEquals(area.id, activity.selection.getItem(0).id);
        // The replaced id leaves the active languages map but stays in byId.
        assertFalse(activity.selection.registry.languages.containsKey(first.id));
        assertTrue(activity.selection.registry.byId.containsKey(first.id));
        assertFalse(popup.isShowing());
    }

    @Test
    public void shareIsForwardedAndTheScreenCloses() {
        Intent start = new Intent()
                .putExtra("share_type", "image/gif")
                .putExtra("share_uri", "content://media/1")
                .putExtra("share_from", "keyboard");
        // Only create runs, so the forwarding and the finish must both happen there.
        MessengerShareActivity activity = Robolectric.buildActivity(MessengerShareActivity.class, start).create().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the send intent travels in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertEquals(Uri.parse("content://media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("keyboard", send.getStringExtra("share_from"));
        assertTrue(activity.isFinishing());
    }
}
