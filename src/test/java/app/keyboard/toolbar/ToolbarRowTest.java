/*
 * Drives the keyboard's toolbar row under Robolectric through a started test host and checks what
 * its parts do when tapped or attached. Each test starts an ImeTestHost, reaches the row through
 * the singleton InputViewSwitcher, acts through tap, and asserts on the resulting views, dialogs
 * or stored statistics. Config and preferences written before the host starts shape what the row
 * holds, so they are set first. The last test needs no host: it attaches a lone item view to a
 * plain activity.
 */
package app.keyboard.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.inputview.candidate.itemviews.ToolbarItemView;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateMushroomLanguageView;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateMushroomSettingsEntryView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;
import candidate.menu.BaseCandidateItem;
import candidate.menu.LanguageMenuItem;

/** The toolbar row's own parts: the emoji button, the saved entries' list, the search tip, the settings grid's entries. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarRowTest {

    /**
     * A click runs at once, but work it posts to the main looper does not; idling the looper lets
     * that work finish before any assertion reads the result.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emojiButtonSendsTheEmojiKey() throws Exception {
        new ImeTestHost().start();
        CandidateMenuView menu = InputViewSwitcher.INSTANCE.getCandidateMenuView();
        // The emoji item and the view that is clicked are one object, so tapping emojiView
        // exercises the item itself.
        assertSame(menu.emojiItem, menu.emojiView);

        tap(menu.emojiView);

        // The emoji item ran on the keyboard's key path and counted its click.
        Application app = RuntimeEnvironment.getApplication();
        // Pending counts are flushed into the store named by STORE_NAME first; the loop then
        // parses each stored value as JSON and passes if any record's id equals the expected one.
        CountStatistics.commit(app);
        SharedPreferences store = app.getSharedPreferences(CountStatistics.STORE_NAME, Context.MODE_PRIVATE);
        boolean counted = false;
        for (Object value : store.getAll().values()) {
            counted |= "101428".equals(new JSONObject((String) value).getString("id"));
        }
        assertTrue(counted);
    }

    @Test
    public void savedEntriesJoinTheRowAndPressTheirKey() throws Exception {
        // Written before start so that the row built during start sees the custom toolbar switch
        // on and the four saved entries.
        AppPrefs.putConfig("key_custom_toolbar_switch", "true");
        PrefUtils.putString(AppContext.getInstance(), "key_toolbar_icon_config", "language,theme,voice,clipboard");
        new ImeTestHost().start();
        CandidateMenuView menu = InputViewSwitcher.INSTANCE.getCandidateMenuView();
        // Theme, voice and clipboard have their own buttons; only language goes to the list.
        assertEquals(1, menu.adapter.getItemCount());
        assertTrue(menu.adapter.items.get(0) instanceof LanguageMenuItem);

        // A RecyclerView creates child views only once measured and laid out; the exact 1080 by
        // 120 size gives it room, and without it getChildAt(0) would have no child to tap.
        menu.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        menu.recyclerView.layout(0, 0, 1080, 120);
        tap(menu.recyclerView.getChildAt(0));
        // The language key (-58) put the language panel over the keyboard.
        assertNotNull(ImeTestHost.find(InputViewSwitcher.INSTANCE.keyboardContainer, CandidateMushroomLanguageView.class));
    }

    @Test
    public void searchTipOpensTheKeyboardSearchAfterConsent() throws Exception {
        // The tip text comes from this feature config, and the bubble is expected to show it
        // unchanged.
        AppPrefs.putConfig("top_apps_rank_feature", "{\"tip\":\"Search your apps\"}");
        ImeTestHost host = new ImeTestHost().start();
        // The window comes up, then the system tells the keyboard it is shown.
        host.showWindow();
        shadowOf(Looper.getMainLooper()).idle();
        CandidateMenuView menu = InputViewSwitcher.INSTANCE.getCandidateMenuView();
        host.ime.onWindowShown();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(menu.bubbleView);
        assertEquals("Search your apps", menu.bubbleView.getText().toString());

        tap(menu.bubbleView);
        // Tapping the tip shows a consent dialog before any search; getLatestDialog returns the
        // most recently shown dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Accepting consent is what lets the search host view open; the dialog is expected to
        // close with it.
        tap(consent.findViewById(R.id.gdprBtnYes));

        assertFalse(consent.isShowing());
        assertTrue(InputViewSwitcher.INSTANCE.candidateController.searchHostView.isShowing());
        // The tip went down with the tap.
        assertEquals(View.GONE, menu.bubbleView.getVisibility());
    }

    @Test
    public void settingsGridListsTheToolbarEntriesWithTheCustomToolbarOff() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        // No custom toolbar config is set in this test; after code -20 is typed, the cast fails
        // the test if settingsEntryView is not the settings grid.
        host.type(-20);
        CandidateMushroomSettingsEntryView grid = (CandidateMushroomSettingsEntryView) InputViewSwitcher.INSTANCE.settingsEntryView;
        // Called by hand so the grid runs its attach-time work before the loop below reads its
        // items.
        grid.onAttachedToWindow();
        boolean hasTheme = false;
        for (Object item : grid.items) {
            hasTheme |= "theme".equals(((BaseCandidateItem) item).key);
        }
        assertTrue(hasTheme);
    }

    @Test
    public void anItemViewRunsItsDeferredUpdateOnceOnTheWindow() {
        // A one-element array lets the anonymous subclass change the count, since locals it
        // captures must be effectively final.
        int[] runs = {0};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new ToolbarItemView(activity, null) {
            @Override
            public void onDeferredUpdate() {
                runs[0]++;
            }
        });
        // Setting the content view attaches the item view; the update runs only once the looper is
        // drained, and the count of 1 shows it ran exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
    }
}
