/*
 * Tests the keyboard's search bar and search page against a local server whose two suggestion
 * routes serve from the same five words. Each test first agrees to the toolbar's consent dialog,
 * which opens the SearchHostView bar. Keys then edit the bar's query, suggestions are polled from
 * its list, and enter starts WebSearchActivity with the query. The second test builds that
 * activity from the started intent and checks the URL it loads and the statistic its page start
 * logs. It then types in the page's own box to get suggestions.
 */
package app.websearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.minovik.business.WebSearchActivity;

import dm.SearchHostView;

import gdpr.GdprDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SearchSugServer;
import server.StandInServer;

/** The keyboard's search: the bar opened from the toolbar's consent, its suggestions, and the web search page. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSearchTest {
    private StandInServer server;
    private ImeTestHost host;

    @Before
    public void start() throws Exception {
        List<String> words = Arrays.asList("apple", "cats", "cat food", "dogs", "dog toys");
        server = StandInServer.start()
                .route("/search/sug/web", new SearchSugServer(words, 4))
                .route("/search/sug", new SearchSugServer(words, 4));
        host = new ImeTestHost().start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Unlike ImeTestHost.waitFor, this fails the test if the condition still does not hold after
     * 250 tries of 20 ms.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The toolbar's search asks for consent first (SearchClickListener); the user agrees. */
    private void agreeToTheSearchConsent() {
        // The consent dialog is built with a SearchKeyListener, and its yes button leads to the
        // search bar that the tests then find showing. The dialog must also close.
        Dialog consent = new GdprDialog(host.ime, new SearchKeyListener(host.ime), "search_icon").createDialog();
        consent.show();
        consent.findViewById(R.id.gdprBtnYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
    }

    private static List<String> texts(SearchHostView bar) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < bar.suggestionList.getChildCount(); i++) {
            // Every child of the suggestion list must be a TextView, or the cast throws.
            texts.add(((TextView) bar.suggestionList.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void searchFromTheToolbarGivesSuggestionsAndOpensTheSearchPage() throws Exception {
        agreeToTheSearchConsent();
        SearchHostView bar = InputViewSwitcher.INSTANCE.candidateController.searchHostView;
        assertTrue(bar.isShowing());
        host.type('c', 'a');
        // The keys type the bar's query, not the field's text.
        assertEquals("ca", bar.getText());
        assertEquals("", host.field.getText().toString());
        // Of the five words, only the two beginning with "ca" are expected, in the server's order.
        waitFor(() -> texts(bar).equals(Arrays.asList("cats", "cat food")));

        host.type('\n');
        // Enter submits the query typed so far, so the search word extra is "ca", not a
        // suggestion.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ca", started.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_WORD"));
        // The bar closes on submit, and the keys type in the field again.
        assertFalse(bar.isShowing());
        host.type('o', 'k');
        assertEquals("ok", host.field.getText().toString());
    }

    @Test
    public void theSearchPageLoadsTheEnginesUrlAndLogsIt() throws Exception {
        agreeToTheSearchConsent();
        host.type('c', 'a', 't', 's');
        host.type('\n');
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebSearchActivity page = Robolectric.buildActivity(WebSearchActivity.class, started).setup().get();

        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The expected URL is the prefix extra used as a format string, with "cats+" filled into
        // its placeholder.
        assertEquals(String.format(started.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_URL_PREFIX"), "cats+"), url);
        // The page starts: its query is logged with the engine's result-page prefix.
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, url, null);
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the counted records to the store. Each value there is then parsed as JSON,
        // and the record with id 202544 supplies the logged params.
        CountStatistics.commit(app);
        SharedPreferences store = app.getSharedPreferences(CountStatistics.STORE_NAME, Context.MODE_PRIVATE);
        String logged = null;
        for (Object value : store.getAll().values()) {
            JSONObject record = new JSONObject((String) value);
            if (record.getString("id").equals("202544")) {
                logged = record.getString("params");
            }
        }
        assertEquals("cats |" + started.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_URL_IDENTITY_PREFIX"), logged);

        // With the keyboard up, typing in the page's search box shows the engine's suggestions.
        page.keyboardShown = true;
        page.searchInput.requestFocus();
        page.searchInput.setText("do");
        // Suggestions come back from the server asynchronously, so the root view is polled until
        // it exists and is visible.
        waitFor(() -> page.suggestionRoot != null && page.suggestionRoot.getVisibility() == View.VISIBLE);
        RecyclerView list = page.suggestionList;
        // The words beginning with "do" are "dogs" and "dog toys", so two items are expected.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
