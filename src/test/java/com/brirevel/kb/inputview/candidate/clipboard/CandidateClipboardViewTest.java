/*
 * Drives the clipboard panel end to end under Robolectric. Two texts are put on the system
 * clipboard and awaited in the clip store. The panel is then opened, laid out, and its rows are
 * tapped to commit, pin, unpin, delete and add clips. Each step is checked against both the
 * adapter and the data provider behind ClipManager.instance, which the panel and the test share,
 * so every count depends on what the earlier steps left there. open and layout prepare the panel;
 * tap waits past the throttle, lays out again and clicks a row or a child view by id. Last, the
 * panel is detached and reattached to show it still works.
 */
package com.brirevel.kb.inputview.candidate.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clipboard panel from the toolbar key: copied texts listed, a tap commits one, pin and unpin, delete, a new clip saved. */
@RunWith(RobolectricTestRunner.class)
public class CandidateClipboardViewTest {
    @Test
    public void clipsListedTapCommitsPinUnpinDeleteAndNewClipSaved() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        // Texts copied in another app reach the clip list through the keyboard's clipboard listener.
        ClipboardManager clipboard = (ClipboardManager) host.ime.getSystemService(Context.CLIPBOARD_SERVICE);
        for (String copied : new String[] {"first clip", "see you at noon"}) {
            // The count is read before each copy so the wait ends only once that copy has been
            // stored; with one clip already stored, the second wait passes at two.
            int before = ClipManager.instance.dataProvider.getAllClips().size();
            clipboard.setPrimaryClip(ClipData.newPlainText(null, copied));
            ImeTestHost.waitFor(() -> ClipManager.instance.dataProvider.getAllClips().size() > before);
        }

        CandidateClipboardView panel = open(host);
        // Rows: tips, "add a new clip", then the clips, newest first.
        assertEquals(4, panel.getAdapter().getItemCount());
        assertEquals("see you at noon", panel.getAdapter().getItem(2).getText());

        // Id 0 makes tap click the whole row, which must commit the clip's text into the host's
        // field.
        tap(panel, 2, 0);
        assertTrue(host.field.getText().toString().contains("see you at noon"));

        // The pin is tapped on position 3, "first clip", yet the check that follows expects a
        // pinned clip at position 2, so the unpin tap targets position 2.
        tap(panel, 3, R.id.pin_icon);
        assertEquals(1, ClipManager.instance.dataProvider.pinnedSize());
        assertTrue(panel.getAdapter().getItem(2).isPinned());
        tap(panel, 2, R.id.pin_icon);
        assertEquals(0, ClipManager.instance.dataProvider.pinnedSize());

        // The delete dialog's delete button, as the long press wires it.
        new clipaction.ClipDeleteListener(panel, panel.getRecyclerView().findViewHolderForAdapterPosition(2)).onClick(null);
        // After the clip at position 2 is deleted, one clip is left in the store and the adapter
        // drops to three rows: two fixed rows plus that clip.
        assertEquals(1, ClipManager.instance.dataProvider.getAllClips().size());
        assertEquals(3, panel.getAdapter().getItemCount());

        // The "add a new clip" row opens the editor over the keyboard; Save keeps the text as a pinned clip.
        tap(panel, 1, 0);
        ClipboardPopView editor = InputViewSwitcher.INSTANCE.clipboardPopView;
        // The editor is non-null only once the add row's tap has opened it, so this guards the
        // lookups below.
        assertNotNull(editor);
        android.widget.EditText edit = editor.findViewById(R.id.edit_area);
        edit.setText("my new clip");
        editor.findViewById(R.id.clip_pop_save).performClick();
        // Runs the work the save posted before the pinned list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier unpin left no pinned clips, so the saved text is expected as the only pinned
        // entry, at index 0.
        assertEquals("my new clip", ClipManager.instance.dataProvider.getPinnedList().get(0).getText());
        assertTrue(ClipManager.instance.dataProvider.getPinnedList().get(0).isPinned());

        // Taken off the window and put back, the panel shown again still unpins.
        CandidateClipboardView shown = ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateClipboardView.class);
        // Adding the view back at its old index keeps its place among its siblings while taking it
        // off and back onto its parent.
        ViewGroup parent = (ViewGroup) shown.getParent();
        int index = parent.indexOfChild(shown);
        parent.removeView(shown);
        parent.addView(shown, index);
        // Position 2 now holds the newly pinned clip; after the reattach this unpin must still
        // reach the data provider and leave no pinned clips.
        tap(shown, 2, R.id.pin_icon);
        assertEquals(0, ClipManager.instance.dataProvider.pinnedSize());
    }

    /**
     * Shows the window, types the key code that brings up the panel, finds the panel in the input
     * view and lays it out so its rows can be found by adapter position.
     */
    private static CandidateClipboardView open(ImeTestHost host) throws Exception {
        host.showWindow();
        host.type(-53);
        CandidateClipboardView panel =
                ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateClipboardView.class);
        assertNotNull(panel);
        layout(panel);
        return panel;
    }

    private static void layout(View panel) {
        // Pending main-thread work runs first so adapter changes are in place before the fixed
        // 1080 by 1600 measure; with no layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1600);
    }

    /** Taps the row (or its view with the id); taps are spaced past the panel's 500 ms throttle. */
    private static void tap(CandidateClipboardView panel, int position, int id) {
        // 600 ms is the 500 ms throttle plus a margin, so each tap counts as a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A fresh layout binds the rows as they are after the last change, such as a clip moved by
        // a pin.
        layout(panel);
        View row = panel.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Runs what the click posted so the assertions right after a tap see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
