/*
 * Adds one clip, opens the clipboard panel on the running keyboard and lays it out by hand. It
 * then long-presses the clip row to bring up the delete dialog, taps the dialog's mask view and
 * checks the dialog has closed. The main looper is idled after each step, so UI work posted by
 * that step runs before the next one.
 */
package app.keyboard.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.clipboard.CandidateClipboardView;
import com.brirevel.kb.inputview.candidate.clipboard.ClipManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A long press on a clip opens the delete dialog; a tap on its dimmed mask closes it. */
@RunWith(RobolectricTestRunner.class)
public class ClipDialogMaskTest {
    @Test
    public void aTapOnTheMaskClosesTheDeleteDialog() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        ClipManager.instance.addClip("first clip");
        host.showWindow();
        host.ime.showWindow(true);
        // After -53 is typed, the panel must be in the input view; otherwise find returns null and
        // the next assert fails.
        host.type(-53);
        CandidateClipboardView panel =
                ImeTestHost.find(InputViewSwitcher.INSTANCE.inputView, CandidateClipboardView.class);
        assertNotNull(panel);
        shadowOf(Looper.getMainLooper()).idle();
        // The explicit measure and layout create view holders; without them
        // findViewHolderForAdapterPosition(2) returns null.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1600);

        // Rows: tips, "add a new clip", then the clip.
        panel.onItemLongClick(panel.getRecyclerView().findViewHolderForAdapterPosition(2));
        shadowOf(Looper.getMainLooper()).idle();
        // The panel holds the shown dialog behind getDialogRef, and get() on it gives that dialog.
        Dialog dialog = panel.getDialogRef().get();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.mask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
