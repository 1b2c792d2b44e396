/*
 * Runs the home screen's sticker list against a local server that serves six packs, a to f, in
 * pages of four. Setup builds each pack's JSON and routes the server, and tearDown stops it after
 * each test. The test marks pack b as opened in preferences, builds the home activity and waits
 * for the fragment to load both pages. It then checks the rows, the requests the server received,
 * and what a tap on a cell starts and records.
 */
package com.brirevel.kb.skins.home.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.skins.SkinIndexActivity;
import com.brirevel.kb.sticker.StickerDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.skin.util.PrefUtils;
import server.StandInServer;
import server.StickerServer;
import viewdata.StickerRow;

/** The home screen's sticker store list: pages from the server, two a row, opened packs hidden, a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class StickerListFragmentTest {
    private StandInServer server;

    /**
     * Builds one pack entry with its package, title, an empty title_lang list, a preview image on
     * the local server and download_type 1; only the name changes.
     */
    private static String sticker(String name) {
        return "{\"package\":\"com.brirevel.kb.sticker." + name + "\",\"title\":\"" + name
                + "\",\"title_lang\":[],\"preview_img\":\"http://127.0.0.1:18765/sticker/file/" + name + ".png\","
                + "\"download_type\":1}";
    }

    @Before
    public void setUp() throws Exception {
        List<String> stickers = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c", "d", "e", "f"}) {
            stickers.add(sticker(name));
        }
        server = StandInServer.start();
        // List pages are cut from the six entries in order, four per page, so page 1 holds a to d
        // and page 2 holds e and f.
        server.route("/sticker", new StickerServer(stickers, 4, Collections.emptyMap()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesAreListedTwoARowAndATapOpensTheDetail() throws Exception {
        // A pack opened before is hidden.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "key_sticker_apk_click_list", "[\"com.brirevel.kb.sticker.b\"]");
        SkinIndexActivity activity = Robolectric.buildActivity(SkinIndexActivity.class).setup().get();
        StickerListFragment fragment = (StickerListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sticker_list);

        // The list loads asynchronously, so the test waits until the first page has produced rows.
        ImeTestHost.waitFor(() -> fragment.adapter.getCount() > 0);
        // Page 1 (a..d) was not the last: the list asks for page 2 when its end shows, or when asked.
        ImeTestHost.waitFor(() -> fragment.adapter.getCount() > 2);
        // If the list's end never came into view, no second load was started. Calling onLoadMore
        // while nothing is loading requests page 2 by hand.
        if (fragment.adapter.getCount() == 2 && !fragment.loading) {
            fragment.onLoadMore();
            ImeTestHost.waitFor(() -> fragment.adapter.getCount() > 2);
        }
        // b is hidden, two a row: a, c | d, e | f.
        assertEquals(3, fragment.adapter.getCount());
        StickerRow first = (StickerRow) fragment.adapter.getItem(0);
        assertEquals("com.brirevel.kb.sticker.a", first.item1.packageX);
        assertEquals("com.brirevel.kb.sticker.c", first.item2.packageX);
        StickerRow last = (StickerRow) fragment.adapter.getItem(2);
        assertEquals("com.brirevel.kb.sticker.f", last.item1.packageX);
        // The last row holds one pack, so its second slot is null.
        assertEquals(null, last.item2);
        List<String> listRequests = new ArrayList<>();
        // Only list requests are counted, so other paths, such as the preview image files, are
        // left out.
        for (StandInServer.Received r : server.received()) {
            if (r.path.startsWith("/sticker/list")) {
                listRequests.add(r.path);
            }
        }
        // Exactly two list requests, for page 1 and page 2, so no page was fetched twice.
        assertEquals(2, listRequests.size());
        assertTrue(listRequests.get(1).contains("page=2"));
        // The store is told the installed version (the manifest's).
        assertTrue(listRequests.get(0), listRequests.get(0).contains("&app_version=1.0&"));

        // The row view is built straight from the adapter instead of from the ListView's children,
        // so no layout is needed; cell 2 of row 0 is pack c.
        View row = fragment.adapter.getView(0, null, fragment.listView);
        row.findViewById(R.id.sticker_cell_2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the pack as a JSON string under "data".
        assertEquals("com.brirevel.kb.sticker.c", new JSONObject(started.getStringExtra("data")).getString("package"));
        // Opening a pack adds it to the opened-pack list, the same list that hid b here.
        assertTrue(PrefUtils.getString(activity, "key_sticker_apk_click_list", "").contains("com.brirevel.kb.sticker.c"));
    }
}
