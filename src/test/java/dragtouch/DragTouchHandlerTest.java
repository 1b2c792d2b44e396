package dragtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.brirevel.kb.skins.widget.dragsortlistview.DragSortListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class DragTouchHandlerTest {

    /** A tap on a row in tap-to-remove mode removes that row; a down on a row starts its drag. */
    @Test
    public void tapRemovesRowAndDownStartsDrag() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        DragSortListView list = new DragSortListView(app);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(app, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b", "c")));
        list.setAdapter(adapter);
        // Rows are hit on screen coordinates, so the list is shown in a window.
        app.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        DragTouchHandler handler = new DragTouchHandler(list, 0, 2, 0, 0, 0);
        handler.swipeEnabled = true;
        list.setOnTouchListener(handler);

        View row = list.getChildAt(1);
        int x = 200;
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "c"), Arrays.asList(adapter.getItem(0), adapter.getItem(1)));
        assertEquals(2, adapter.getCount());

        // Drag mode 0 starts the drag at touch down.
        DragTouchHandler dragOnDown = new DragTouchHandler(list, 0, 0, 0, 0, 0);
        list.setOnTouchListener(dragOnDown);
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertTrue(dragOnDown.dragStarted);
    }
}
