package com.brirevel.kb.inputview.lornelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.suggestions.MainSuggestionView;

import ime.ImeContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GifServer;
import server.StandInServer;

/** The emoji/GIF search: from the strip's GIF button, and typed into its search bar; a tapped GIF goes to the field's app. */
@RunWith(RobolectricTestRunner.class)
public class GifSearchTest {
    private ImeTestHost host;
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Reset before every test so each share starts from the same file provider state.
        ImeTestHost.resetFileProvider();
        host = new ImeTestHost().start("com.example.chat", false);
        ImeTestHost.acceptImageShares("com.example.chat");
        // The keyboard view is moved out of its parent and into the field's parent, so both sit in
        // one view tree.
        View keyboard = InputViewSwitcher.INSTANCE.inputView;
        ((ViewGroup) keyboard.getParent()).removeView(keyboard);
        ((ViewGroup) host.field.getParent()).addView(keyboard);
        idle();
        LorneLioState state = LorneLioState.INSTANCE; // the search's state lives as long as the process
        // Every field is reset: results, keywords, paging token and callbacks from an earlier test
        // would otherwise carry over.
        state.emojiResults.clear();
        state.gifList.clear();
        state.keyword = "";
        state.lastKeyword = "";
        state.nextToken = "";
        state.callback = null;
        state.searchCallback = null;
        Map<String, List<String>> gifs = new HashMap<>();
        gifs.put("", Arrays.asList("featured1", "featured2"));
        // Each map is keyed by search word; "cat" gives three GIFs and "dog" two, the counts the
        // tests wait for.
        gifs.put("cat", Arrays.asList("cat1", "cat2", "cat3"));
        gifs.put("dog", Arrays.asList("dog1", "dog2"));
        Map<String, List<String>> emojis = new HashMap<>();
        emojis.put("", Collections.singletonList("😀"));
        emojis.put("cat", Collections.singletonList("🐱"));
        emojis.put("dog", Collections.singletonList("🐶"));
        Map<String, List<String>> keywords = new HashMap<>();
        // Keyword suggestions are served only for "dog".
        keywords.put("dog", Arrays.asList("dogs", "puppy"));
        GifServer gifServer = new GifServer(gifs, emojis, keywords);
        // The /gif/file route answers with "GIF89a " plus the requested path, so a shared file
        // shows which URL was fetched; cat1 gives "GIF89a /gif/file/cat1.gif".
        server = StandInServer.start().route("/gif", gifServer).route("/emoji", gifServer).route("/lornelio", gifServer)
                .route("/gif/file", exchange -> StandInServer.reply(exchange, 200, "GIF89a " + exchange.getRequestURI().getPath()));
    }

    @After
    public void stop() {
        // Stopped after each test so the next setup starts a fresh server.
        server.stop();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out at a fixed size and taps the item at the adapter position. */
    private void tap(RecyclerView list, int position) {
        // A fixed 1000 by 2000 layout binds the rows so the adapter position has a view holder to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The GIF was shared into the field's app as its file, downloaded from its URL. */
    private void assertGifSent(GifBean gif) throws Exception {
        Intent[] sent = new Intent[1];
        // The share starts only after the download, so the test polls for the next started
        // activity, keeping it in a one-element array the lambda can assign.
        ImeTestHost.waitFor(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(sent[0]);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.example.chat", sent[0].getPackage());
        Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's last segment must be the id plus ".gif", and its bytes must match what the
        // file route returned for that id.
        assertEquals(gif.id + ".gif", stream.getLastPathSegment());
        assertEquals("GIF89a /gif/file/" + gif.id + ".gif", new String(ImeTestHost.readShared(stream), "UTF-8"));
    }

    /**
     * Looks only at the keyboard container's direct children; if no results panel is there, an
     * AssertionError is thrown.
     */
    private LorneLioResultsView resultsPanel() {
        ViewGroup container = InputViewSwitcher.INSTANCE.keyboardContainer;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof LorneLioResultsView) {
                return (LorneLioResultsView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no results panel");
    }

    @Test
    public void theStripsGifButtonSearchesTheWordAndATapSendsTheGif() throws Exception {
        host.type('c', 'a', 't');
        MainSuggestionView strip = InputViewSwitcher.INSTANCE.candidateController.suggestionView;
        // Starts the search with the word just typed, "cat".
        MainSuggestionView.startGifSearch(strip);
        idle();
        // Waits for the three GIFs the server maps to "cat", with cat1 first.
        ImeTestHost.waitFor(() -> LorneLioState.INSTANCE.emojiResults.size() == 3);
        assertEquals("cat1", LorneLioState.INSTANCE.emojiResults.get(0).id);
        GifBean first = LorneLioState.INSTANCE.emojiResults.get(0);
        LorneLioResultsView results = resultsPanel();
        tap(results.emojiResultList, 2); // after the two header rows
        assertGifSent(first);
        // After the send, the switcher must be back on the keyboard view.
        assertEquals(InputViewSwitcher.VIEW_KEYBOARD, InputViewSwitcher.INSTANCE.currentViewType);
    }

    @Test
    public void aQueryTypedIntoTheSearchBarGivesPreviewsAndATapSendsOne() throws Exception {
        // Opens the search page with an empty query, so results come only from the word typed
        // below.
        ImeContext.openGifSearch("", true);
        idle();
        LorneLioPreviewPage page = ImeContext.INSTANCE.lorneLioPage;
        page.searchTextContainer.performClick(); // the keys now type into the search bar
        idle();
        host.type('d', 'o', 'g');
        assertEquals("dog", page.searchEditText.getText().toString());
        // Waits until the preview list holds the two "dog" GIFs, dog1 first.
        ImeTestHost.waitFor(() -> LorneLioState.INSTANCE.gifList.size() == 2 && "dog1".equals(LorneLioState.INSTANCE.gifList.get(0).id));
        assertEquals("dog1", page.previewAdapter.getItem(0).id);
        // Position 1 is dog2, so the tap and the share check both target the second preview.
        GifBean second = page.previewAdapter.getItem(1);
        tap(page.previewView, 1);
        assertGifSent(second);
    }
}
