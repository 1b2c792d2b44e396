/*
 * Fills the manager's queue directly with fragments whose show() only records their priority. It
 * then sends the show message and drains the main looper after each send. With a queue of 3, 0 and
 * 2, the first message shows 0 and leaves two. The second shows nothing while 0's fragment is
 * still the manager's current dialog. After each dismissal, the next message shows 2 and then 3,
 * which empties the queue.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue's rule: each show message (634) shows one dialog, the one with the smallest priority,
 * and none while another is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerQueueTest {

    /**
     * Static, so every fragment reports to one list. It outlives a single run, which is why the
     * test clears it first.
     */
    static final List<Integer> shown = new ArrayList<>();

    public static class QueuedDialog extends DialogFragment implements DialogItem {
        final int priority;

        /**
         * Fragments need a public no-argument constructor to be recreated. This one gives priority
         * 0.
         */
        public QueuedDialog() {
            this(0);
        }

        QueuedDialog(int priority) {
            this.priority = priority;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare View is enough, since the test checks only order and tags.
            return new View(inflater.getContext());
        }

        @Override
        public DialogFragment getDialogFragment() {
            return this;
        }

        @Override
        public String getDialogTag() {
            // The tag carries the priority, so the fragment for priority 0 can be found as
            // queued0.
            return "queued" + priority;
        }

        @Override
        public void show() {
            // Records the order in which the manager calls show. The shown list is the only
            // evidence of which dialog each message picked.
            shown.add(priority);
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }

    @Test
    public void showsOneDialogPerMessageInPriorityOrder() {
        shown.clear();
        DialogManager manager = new DialogManager();
        manager.activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.dialogQueue.add(new QueuedDialog(3));
        manager.dialogQueue.add(new QueuedDialog(0));
        manager.dialogQueue.add(new QueuedDialog(2));

        manager.handler.sendEmptyMessage(634);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), shown);
        assertEquals(2, manager.dialogQueue.size());
        // The manager adds the fragment under its own tag and keeps it as its current dialog. The
        // queued dialog for priority 0 and the current dialog are the same object.
        assertSame(manager.activity.getSupportFragmentManager().findFragmentByTag("queued0"),
                manager.dialogFragment);

        // While that dialog is on screen, the next message shows nothing and keeps the queue.
        manager.handler.sendEmptyMessage(634);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), shown);
        assertEquals(2, manager.dialogQueue.size());

        // Dismissing the current fragment is what lets the next message show another dialog.
        manager.dialogFragment.dismiss();
        manager.handler.sendEmptyMessage(634);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 2), shown);

        manager.dialogFragment.dismiss();
        manager.handler.sendEmptyMessage(634);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 2, 3), shown);
        assertEquals(0, manager.dialogQueue.size());
    }
}
