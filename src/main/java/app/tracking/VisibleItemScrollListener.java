/*
 * Scroll listener that reports which adapter positions are mostly on screen. After each scrolled
 * callback it asks the layout manager for the first and last visible positions and checks each
 * view in that range against its visible rectangle. The listener is called once per position that
 * shows more than half along the scroll orientation. Scroll events are also passed to an optional
 * delegate, which the constructor always sets to null. Only linear, grid and staggered grid layout
 * managers are accepted; any other throws.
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
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisibleItemScrollListener extends RecyclerView.OnScrollListener {
    @Nullable
    public final OnItemVisibleListener listener;
    @Nullable
    public final RecyclerView.OnScrollListener delegate;
    @NotNull
    public final RecyclerView recyclerView;

    public VisibleItemScrollListener(@NotNull RecyclerView view, @Nullable OnItemVisibleListener listener) {
        new String(Base64.decode("dmlldw==\n", 0));
        this.recyclerView = view;
        this.listener = listener;
        this.delegate = null;
    }

    /**
     * Runs on every scrolled callback, so the listener gets the same position again on each scroll
     * while that item stays on screen.
     */
    public final void reportVisibleItems() {
        RecyclerView view = recyclerView;
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        int firstPosition;
        int lastPosition;
        int orientation;
        // When nothing is laid out, these finders return RecyclerView.NO_POSITION (-1). The range
        // -1..-1 then finds no view and reports nothing.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            firstPosition = manager.findFirstVisibleItemPosition();
            lastPosition = manager.findLastVisibleItemPosition();
            // Yields 1 for RecyclerView.VERTICAL and 0 for HORIZONTAL, the two values the
            // visibility test below checks.
            orientation = manager.getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            LinearLayoutManager manager = (GridLayoutManager) layoutManager;
            firstPosition = manager.findFirstVisibleItemPosition();
            lastPosition = manager.findLastVisibleItemPosition();
            orientation = manager.getOrientation();
        } else {
            // Any other manager, including null when none is attached, ends in
            // IllegalArgumentException.
            if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                throw new IllegalArgumentException(new String(Base64.decode("Tm90IHN1cHBvcnQgdGhlIGxheW91dCBtYW5hZ2Vy\n", 0)));
            }
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = manager.getSpanCount();
            // Staggered grids give one first and one last position per span. Sorting lets the
            // smallest first and the largest last form one range covering every span. Example:
            // firsts {4, 2, 3} and lasts {9, 11, 10} give the range 2..11.
            int[] firstPositions = new int[spanCount];
            int[] lastPositions = new int[spanCount];
            manager.findFirstVisibleItemPositions(firstPositions);
            manager.findLastVisibleItemPositions(lastPositions);
            if (spanCount > 1) {
                Arrays.sort(firstPositions);
            }
            if (spanCount > 1) {
                Arrays.sort(lastPositions);
            }
            if (spanCount == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            int first = firstPositions[0];
            if (spanCount == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            int[] range = {first, lastPositions[spanCount - 1]};
            firstPosition = range[0];
            lastPosition = range[1];
            orientation = manager.getOrientation();
        }
        // The range includes both ends, so lastPosition itself is checked. If last is below first,
        // the list is empty and nothing is reported.
        Iterable positions = kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(firstPosition, lastPosition));
        ArrayList<Object> visiblePositions = new ArrayList<>();
        for (Object position : positions) {
            int index = ((Number) position).intValue();
            // A detached manager yields a null view, and that position is skipped.
            RecyclerView.LayoutManager currentManager = view.getLayoutManager();
            View itemView;
            if (currentManager != null) {
                itemView = currentManager.findViewByPosition(index);
            } else {
                itemView = null;
            }
            // The view must exist, be VISIBLE itself, be shown through all its ancestors and have
            // some part on screen before it is measured.
            if (itemView != null && itemView.getVisibility() == View.VISIBLE && itemView.isShown() && itemView.getGlobalVisibleRect(new Rect())) {
                Rect rect = new Rect();
                // Measured again into a fresh Rect, because the earlier call only tested whether
                // any part was visible.
                boolean globalVisibleRect = itemView.getGlobalVisibleRect(rect);
                // An item counts when more than half of it shows along the scroll direction.
                boolean mostlyVisibleVertically = orientation == 1 && rect.height() > itemView.getHeight() / 2;
                boolean mostlyVisibleHorizontally = orientation == 0 && rect.width() > itemView.getWidth() / 2;
                if (globalVisibleRect && (mostlyVisibleVertically || mostlyVisibleHorizontally)) {
                    visiblePositions.add(position);
                }
            }
        }
        // Listener calls happen only after the whole scan, in ascending position order. With a
        // null listener the scan still runs but nothing is reported.
        for (Object position : visiblePositions) {
            int index = ((Number) position).intValue();
            OnItemVisibleListener listener = this.listener;
            if (listener != null) {
                listener.onItemVisible(index);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(@NotNull RecyclerView recyclerView2, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView2, new String(Base64.decode("cmVjeWNsZXJWaWV3\n", 0)));
        super.onScrollStateChanged(recyclerView2, i);
        RecyclerView.OnScrollListener onScrollListener = this.delegate;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView2, i);
        }
    }

    @Override
    public final void onScrolled(@NotNull RecyclerView recyclerView2, int i, int i2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView2, new String(Base64.decode("cmVjeWNsZXJWaWV3\n", 0)));
        super.onScrolled(recyclerView2, i, i2);
        RecyclerView.OnScrollListener onScrollListener = this.delegate;
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView2, i, i2);
        }
        reportVisibleItems();
    }
}
