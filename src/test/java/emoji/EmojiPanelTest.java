/*
 * Opens the emoji panel on a running keyboard and checks two of its pages through their views.
 * shownPanel lays the input view out at a fixed 1080 by 1600 so the lists get child views, then
 * finds the panel in the keyboard container. The first test taps a recent emoji and checks it is
 * committed and moved to the head of the history. The second writes a text-art data file before
 * the panel opens and commits one entry from the text-art tab.
 */
package emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.convenient.ConvenientLayout;
import com.brirevel.kb.widget.ConvenientTabView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.EmojiItem;
import amino.AminoDataManager;
import amino.AminoListPage;
import app.keyboard.ui2.InputViewSwitcher;
import ui.KeyboardActionListener;

/** The emoji key's panel on the running keyboard: the recents page, and the text-art tab of its strip. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {

    private static ConvenientLayout shownPanel() {
        View view = InputViewSwitcher.INSTANCE.inputView;
        // Without a measure and layout pass the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
        return ImeTestHost.find(InputViewSwitcher.INSTANCE.keyboardContainer, ConvenientLayout.class);
    }

    /** The emoji key opens the panel on the recents; a tapped emoji is committed and leads the recents. */
    @Test
    public void emojiKeyOpensRecentsAndATapCommitsAndLeadsThem() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        host.showWindow();
        host.type(KeyboardActionListener.CODE_EMOJI);
        ConvenientLayout panel = shownPanel();
        assertNotNull(panel);
        assertTrue(panel.pages.get(0) instanceof EmojiHistoryPage);
        RecyclerView grid = ImeTestHost.find(panel.viewPager, RecyclerView.class);

        // Position 0 is the page's title; the fourth emoji sits at position 4.
        View cell = grid.findViewHolderForAdapterPosition(4).itemView;
        // Each cell's tag holds its EmojiItem, so the expected emoji is read before the click.
        String emoji = ((EmojiItem) cell.getTag()).emoji;
        cell.performClick();
        host.type();

        assertEquals(emoji, host.field.getText().toString());
        assertEquals(emoji, ConfigStore.INSTANCE.historyPage.history.get(0));
        // Lays out again so the grid rebinds from the updated history; position 1, the first emoji
        // after the title, is now the tapped one.
        shownPanel();
        assertEquals(emoji, ((EmojiItem) grid.findViewHolderForAdapterPosition(1).itemView.getTag()).emoji);
    }

    /** The strip's text-art tab lists the Amino entries; a tap commits one. */
    @Test
    public void textArtTabListsEntriesAndATapCommitsOne() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        host.showWindow();
        File data = new File(AminoDataManager.getDataFilePath(host.ime));
        data.getParentFile().mkdirs();
        // One tag, "Headers", with two words; it is written before the emoji key is pressed so the
        // text-art page loads these entries.
        Files.write(data.toPath(), ("[{\"tag\":\"Headers\",\"list\":[{\"word\":\"~*~ Welcome ~*~\"},{\"word\":\"-=- About -=-\"}]}]")
                .getBytes(StandardCharsets.UTF_8));
        host.type(KeyboardActionListener.CODE_EMOJI);
        ConvenientTabView tabs = ImeTestHost.find(shownPanel(), ConvenientTabView.class);
        tabs.aaGroup.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ConvenientLayout panel = shownPanel();
        assertTrue(panel.pages.get(0) instanceof AminoListPage);
        ListView list = ImeTestHost.find(panel.viewPager, ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds a fresh row for index 1, the second word, and a click on its container
        // commits that word.
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_amino_item_container).performClick();
        host.type();

        assertEquals("-=- About -=-", host.field.getText().toString());
    }
}
