/*
 * Runnable shared by three callers, chosen by type: type 0 scrolls a text's ScrollView to its end,
 * type 1 hands a list to a ListCallback, and any other type stores a custom skin item's height and
 * sets up the floating indicator of the adapter's recycler view. target and arg hold whatever each
 * branch casts them to.
 */
package renlavio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirevel.kb.skins.customskin.adapter.CustomSkinButtonAdapter;
import com.brirevel.kb.skins.customskin.adapter.FloatScrollCallback;
import com.brirevel.kb.widget.FloatNestRecyclerView;

import java.util.List;

import app.list.ListCallback;

public final class PostRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public PostRunnable(int typeInt, Object holder, Object obj) {
        type = typeInt;
        target = holder;
        arg = obj;
    }

    @Override
    public final void run() {
        Object obj;
        switch (type) {
            case 0:
                TextView textView = (TextView) target;
                ScrollView contentScrollView = (ScrollView) arg;
                // Scrolls only when the text is taller than its scroll view; e.g. a 900 px text in
                // a 600 px ScrollView scrolls, while before layout both heights are 0 and nothing
                // happens.
                if (textView.getHeight() > contentScrollView.getHeight()) {
                    // 130 is View.FOCUS_DOWN, so fullScroll jumps to the bottom.
                    contentScrollView.fullScroll(130);
                }
                break;

            case 1:
                obj = target;
                // A null target skips delivery; arg is passed as given, null included.
                if (obj != null) {
                    ((ListCallback) obj).onListReady((List) arg);
                }
                break;

            default:
                CustomSkinButtonAdapter adapter = (CustomSkinButtonAdapter) target;
                View itemView = (View) arg;
                int itemHeight = itemView.getHeight();
                // The item height is stored on the adapter before the checks below, even when they
                // stop the setup.
                adapter.itemHeight = itemHeight;
                FloatNestRecyclerView mListView = adapter.recyclerView;
                if (mListView != null) {
                    View view = adapter.indicatorView;
                    if (view != null && adapter.indicatorOffset > 0) {
                        Integer top = view.getTop();
                        // Setup needs an indicator with top above 0, a positive offset and a
                        // positive item height; before layout getTop and getHeight are 0 and the
                        // setup is skipped.
                        if (top.intValue() > 0 && adapter.itemHeight > 0) {
                            ImageView imageView = adapter.indicatorView;
                            int offset = adapter.indicatorOffset;
                            Integer top2 = imageView != null ? imageView.getTop() : null;
                            int floatTop = top2.intValue() + offset;
                            int floatBottom = adapter.indicatorOffset + adapter.itemHeight;
                            mListView.floatView = imageView;
                            mListView.floatTop = floatTop;
                            mListView.floatBottom = floatBottom;
                            // floatBottom is overwritten and ends as offset plus item height minus
                            // the indicator's top; with top 40, offset 10 and item height 120 this
                            // gives floatTop 50 and floatBottom 90.
                            mListView.floatBottom = floatBottom - (imageView != null ? imageView.getTop() : -1);
                            // The callback is attached last, after all float fields are in place.
                            mListView.setCallBack(new FloatScrollCallback(adapter));
                        }
                    }
                }
                break;
        }
    }
}
