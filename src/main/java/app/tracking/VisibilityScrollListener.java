/*
 * Reports which adapter positions of a RecyclerView are on screen as it scrolls. Construction
 * registers this instance for scroll events and adds an AttachStateListener. Each onScrolled reads
 * the first and last visible positions from the layout manager and can keep only items more than
 * half visible along the scroll axis. The resulting list is scheduled on the dispatcher as a
 * VisibleRangeAction, which diffs it against prevStart and prevEnd and passes newly visible
 * positions to the callback. Attaching to a window resets the range after 500 ms, and detaching
 * unregisters the listener.
 */
package app.tracking;

import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisibilityScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The layout manager and adapter of this list are read fresh on every dispatch, so swapping
     * either takes effect on the next scroll.
     */
    @NotNull
    public final RecyclerView recyclerView;

    /**
     * Receives forwarded scroll callbacks when set; this constructor sets it to null.
     */
    @Nullable
    public final RecyclerView.OnScrollListener delegate;

    /**
     * Receives newly visible positions from VisibleRangeAction. When null, ranges are still
     * tracked, but nothing is told.
     */
    @Nullable
    public final PanelHideRunnable callback;

    /**
     * These are the bounds of the last range handed to VisibleRangeAction, or -1 for none. They
     * are written by VisibleRangeAction and ResetRangeAction, not by dispatchVisibleRange itself.
     */
    public int prevStart;
    public int prevEnd;

    /**
     * Runs the scheduled VisibleRangeAction instances. AttachStateListener removes its messages
     * with code 1 on detach.
     */
    @NotNull
    public final ActionHandler dispatcher;

    /**
     * When true, positions are filtered down to items more than half visible. When false, every
     * position from first to last is reported.
     */
    public boolean checkVisibility;
    /**
     * While false, dispatchVisibleRange returns without doing anything
     */
    public boolean ready;

    /**
     * Слушает скролл RecyclerView и оповещает о диапазоне видимых позиций
     * Можно включить проверку фактической видимости — делегирует события и контролирует старт/стоп
     */
    public VisibilityScrollListener(@NotNull RecyclerView recyclerView,
                                    @Nullable ListCallbackAdapter callback) {
        new String(Base64.decode("dmlldw==\n", 0));
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.delegate = null;
        // A value of -1 means nothing has been reported yet, so the first action treats all
        // visible positions as new.
        this.prevStart = -1;
        this.prevEnd = -1;
        this.dispatcher = new ActionHandler();
        System.currentTimeMillis();
        this.checkVisibility = true;
        this.ready = true;

        // Registering here means scroll events arrive as soon as the object exists. The matching
        // removal happens in AttachStateListener on detach.
        this.recyclerView.addOnScrollListener(this);
        this.recyclerView.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    /**
     * Computes the visible positions and schedules a diff. It returns without scheduling when
     * there is no layout manager, when no position qualifies, or when the range falls outside the
     * adapter's item count.
     */
    public final void dispatchVisibleRange() {
        if (!this.ready) {
            return;
        }

        RecyclerView recycler = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int firstVisible;
        int lastVisible;
        int orientation;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            // These calls return -1 (RecyclerView.NO_POSITION) when no item is laid out. The range
            // is then just -1, which the start > -1 check later rejects.
            firstVisible = linearManager.findFirstVisibleItemPosition();
            lastVisible = linearManager.findLastVisibleItemPosition();
            orientation = linearManager.getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            LinearLayoutManager gridManager = (GridLayoutManager) layoutManager;
            firstVisible = gridManager.findFirstVisibleItemPosition();
            lastVisible = gridManager.findLastVisibleItemPosition();
            orientation = gridManager.getOrientation();
        } else {
            // Any other layout manager type throws IllegalArgumentException from inside the scroll
            // callback.
            if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                throw new IllegalArgumentException(
                        new String(Base64.decode("Tm90IHN1cHBvcnQgdGhlIGxheW91dCBtYW5hZ2Vy\n", 0))
                );
            }

            // Each span reports its own first and last visible position. Sorting both arrays and
            // taking the smallest first and the largest last gives one range covering all spans.
            // For example, firsts [4, 2, 3] and lasts [9, 11, 10] give 2..11.
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredManager.getSpanCount();
            int[] firstPositions = new int[spanCount];
            int[] lastPositions = new int[spanCount];

            staggeredManager.findFirstVisibleItemPositions(firstPositions);
            staggeredManager.findLastVisibleItemPositions(lastPositions);

            if (spanCount > 1) {
                Arrays.sort(firstPositions);
            }
            if (spanCount > 1) {
                Arrays.sort(lastPositions);
            }

            // An empty span array throws NoSuchElementException rather than producing a range.
            if (spanCount == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            int first = firstPositions[0];

            if (spanCount == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            int last = lastPositions[spanCount - 1];

            int[] bounds = new int[]{first, last};
            firstVisible = bounds[0];
            lastVisible = bounds[1];
            orientation = staggeredManager.getOrientation();
        }

        List visible;
        if (this.checkVisibility) {
            // Each position from first to last is checked. A position is kept only if its view
            // exists, is VISIBLE, is shown, and has an on-screen rectangle covering more than half
            // its measured size along the orientation.
            Iterable positions = kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(firstVisible, lastVisible));
            visible = new ArrayList();
            Iterator iterator = positions.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                int position = ((Number) item).intValue();
                boolean shown = true;
                RecyclerView.LayoutManager currentManager = recycler.getLayoutManager();

                View itemView;
                if (currentManager != null) {
                    itemView = currentManager.findViewByPosition(position);
                } else {
                    itemView = null;
                }

                // getVisibility() == 0 means View.VISIBLE, and isShown also requires every
                // ancestor to be visible. This first getGlobalVisibleRect call discards its
                // rectangle; the one below fills rect for the size test.
                if (itemView != null &&
                        itemView.getVisibility() == 0 &&
                        itemView.isShown() &&
                        itemView.getGlobalVisibleRect(new Rect())) {
                    Rect rect = new Rect();
                    boolean globalVisible = itemView.getGlobalVisibleRect(rect);

                    // больше половины элемента видно по вертикали
                    boolean enoughHeight;
                    // Orientation 1 is VERTICAL. Because of integer division, an item measuring
                    // 201 px needs at least 101 px on screen, since 201 / 2 is 100 and exactly 100
                    // fails.
                    if (orientation == 1 && rect.height() > itemView.getMeasuredHeight() / 2) {
                        enoughHeight = true;
                    } else {
                        enoughHeight = false;
                    }

                    // больше половины элемента видно по горизонтали
                    boolean enoughWidth;
                    // Orientation 0 is HORIZONTAL. Only the axis that matches the orientation can
                    // pass, so the flag for the other axis stays false.
                    if (orientation == 0 && rect.width() > itemView.getMeasuredWidth() / 2) {
                        enoughWidth = true;
                    } else {
                        enoughWidth = false;
                    }

                    // An item is dropped if it has no global rectangle or if it fails the
                    // half-size test on its scroll axis.
                    if (!globalVisible || (!enoughHeight && !enoughWidth)) {
                        shown = false;
                    }

                    if (shown) {
                        ((ArrayList) visible).add(item);
                    }
                }
            }
        } else {
            // Without the visibility check, every position in the range is reported, including -1
            // when the layout manager found none.
            kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(firstVisible, lastVisible);
            List allPositions = kotlin.collections.CollectionsKt.toList(range);
            visible = allPositions;
        }

        // When nothing qualifies, no action is scheduled and prevStart and prevEnd keep their
        // values. The next non-empty dispatch is then diffed against the last reported range.
        if (((Collection) visible).isEmpty()) {
            return;
        }

        int start = ((Number) kotlin.collections.CollectionsKt.first(visible)).intValue();
        int end = ((Number) kotlin.collections.CollectionsKt.last(visible)).intValue();
        // The action is scheduled only if the first kept position is at least 0 and the last is
        // below the adapter's item count. With no adapter the count is 0, so nothing is scheduled.
        // For example, [3, 4, 5] passes with 6 items but not with 5.
        if (start > -1) {
            RecyclerView.Adapter adapter = recycler.getAdapter();
            if (end < (adapter != null ? adapter.getItemCount() : 0)) {
                // The list may have gaps, such as [3, 5] when item 4 is less than half visible.
                // VisibleRangeAction uses only its first and last values.
                VisibleRangeAction action = new VisibleRangeAction(this, visible);
                this.dispatcher.schedule(action);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, new String(Base64.decode("cmVjeWNsZXJWaWV3\n", 0)));
        // Scroll state changes are only forwarded to the delegate; they do not dispatch a range.
        super.onScrollStateChanged(recyclerView, newState);
        if (this.delegate != null) {
            this.delegate.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public final void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, new String(Base64.decode("cmVjeWNsZXJWaWV3\n", 0)));
        super.onScrolled(recyclerView, dx, dy);

        if (this.delegate != null) {
            this.delegate.onScrolled(recyclerView, dx, dy);
        }

        // Dispatch runs after the delegate call on every scroll step, including steps where the
        // visible range has not changed.
        this.dispatchVisibleRange();
    }
}
