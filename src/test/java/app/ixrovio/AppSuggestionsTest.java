package app.ixrovio;

import static com.brirevel.kb.ImeTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.LatinIME;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppSugServer;
import server.StandInServer;

/** App suggestions over the keyboard while a one-line field is typed in. */
@RunWith(RobolectricTestRunner.class)
public class AppSuggestionsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Music is the app whose name doesn't contain "ma", so the server returns only the other
        // two as chips for "ma".
        server = StandInServer.start().route("/sug/apps", new AppSugServer(Arrays.asList(
                AppSugServer.app("Mail", "com.example.mail"),
                AppSugServer.app("Gmail", "com.example.gmail"),
                AppSugServer.app("Music", "com.example.music"))));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<String> names(IxroVioAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Every item is cast to the cache's entry type, so an item of another type throws
        // ClassCastException.
        for (Object item : adapter.items) {
            names.add(((AppSearchCache.AppEntry) item).name);
        }
        return names;
    }

    @Test
    public void typingOffersAppChipsAndACompletionAndAChipOpensTheStore() throws Exception {
        // The app list the keyboard ships (package to name) stands in as the cache's loaded list.
        LinkedHashMap<String, String> bundled = new LinkedHashMap<>();
        bundled.put("com.example.maps", "Maps");
        bundled.put("com.example.notes", "Notes");
        // Assigned before the keyboard starts, so the cache works from these two names.
        AppSearchCache.appNames = bundled;

        ImeTestHost host = new ImeTestHost().start(null, false, true);
        host.showWindow();
        LatinIME ime = host.ime;
        // The field asks for the keyboard: its window shows and the keyboard is laid out.
        ime.showWindow(true);
        IxroVioController controller = ime.appSuggestions;
        waitFor(() -> controller.view != null);
        IxroVioSugView view = controller.view;
        assertNotNull(view);
        assertSame(InputViewSwitcher.INSTANCE.sugContainer, view.rootView.getParent());

        // The keys type in the field; the system then reports the moved cursor.
        host.type('m', 'a');
        assertEquals("ma", host.field.getText().toString());
        // The cursor moves from 0,0 to 2,2. Candidate bounds of -1 mean there is no composing
        // region.
        ime.onUpdateSelection(0, 0, 2, 2, -1, -1);

        // The server's apps for "ma" are the chips; the shipped app it starts completes it.
        waitFor(() -> names(view.getAdapter()).equals(Arrays.asList("Mail", "Gmail"))
                && "ps".contentEquals(view.getGhostText().getText()));
        assertEquals(Arrays.asList("Mail", "Gmail"), names(view.getAdapter()));
        assertEquals("ps", view.getGhostText().getText().toString());
        assertEquals(View.VISIBLE, view.getGhostText().getVisibility());
        assertEquals("ma", view.getEditText().getText().toString());

        // A tap on the first chip opens its store page.
        RecyclerView list = (RecyclerView) view.recyclerView.getValue();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Only the ending is checked: the store link must end with the chip's package.
        assertTrue(opened.getDataString().endsWith("com.example.mail"));
    }
}
