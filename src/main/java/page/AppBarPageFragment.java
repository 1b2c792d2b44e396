/*
 * A fragment base that counts how many times it has been constructed and supplies a drag callback
 * that refuses every drag of the app bar.
 */
package page;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

/** A page under a collapsing app bar. */
public class AppBarPageFragment extends Fragment {
    /** How many pages have been made. */
    public static int instanceCount;

    public AppBarPageFragment() {
        // Counts every construction, including when the framework re-creates the fragment through
        // this constructor, and the count is never decremented.
        instanceCount++;
    }

    /** Keeps the app bar from being dragged by a touch on it: it moves only as the page scrolls. */
    public static final class LockedDragCallback extends AppBarLayout.Behavior.DragCallback {
        @Override
        public boolean canDrag(AppBarLayout appBarLayout) {
            return false;
        }
    }
}
