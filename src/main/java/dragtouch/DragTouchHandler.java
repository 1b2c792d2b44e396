/*
 * Turns touches on a DragSortListView into drag, swipe and tap actions on its rows. onTouch acts
 * only when the list's C flag is set and t0 is not. It feeds every event to a main
 * GestureDetector, whose callbacks find which row's handle view was hit and start a drag through
 * listView.u. A second detector, fed only after a drag has started in swipeMode 1, reacts to
 * flings. The positions found in onDown are kept in fields and read by the later onScroll,
 * onLongPress and onSingleTapUp callbacks. The swiping and dragStarted flags are cleared on up or
 * cancel.
 */
package dragtouch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brirevel.kb.skins.widget.dragsortlistview.DragSortListView;

public final class DragTouchHandler extends com.brirevel.kb.skins.widget.dragsortlistview.a_2 implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Recorded on ACTION_DOWN in onTouch and used by onLongPress; the long press fires after a
     * delay, by which point these are already set.
     */
    public int downX;
    public int downY;
    public final GestureDetector gestureDetector;
    /**
     * Left and top of the row last matched by findHandlePosition; subtracted from touch
     * coordinates to give the offset inside the row.
     */
    public int itemLeft;
    public int itemTop;
    public final DragSortListView listView;
    public final GestureDetector swipeDetector;
    public final int swipeHandleId;
    public final int swipeMode;
    public int swipeOffset;
    /**
     * 0 starts a drag at touch down, 1 once vertical movement passes the slop, 2 on long press.
     */
    public int dragMode = 0;
    public int dragHandleId;
    public final int tapHandleId;
    public boolean verticalEnabled = true;
    public boolean swipeEnabled = false;
    public boolean swiping = false;
    /**
     * -1 in these position fields means no row was hit.
     */
    public int dragPosition = -1;
    public int swipePosition = -1;
    public int tapPosition = -1;
    public final int touchSlop;
    /**
     * Reused for every getLocationOnScreen call, so no array is allocated per event.
     */
    public final int[] locationBuf = new int[2];
    public boolean dragStarted = false;
    /**
     * Set true on each down; cleared when a swipe-only row sees vertical movement first, which
     * blocks any swipe for the rest of that gesture.
     */
    public boolean scrollable = false;

    public DragTouchHandler(DragSortListView dragSortListView, int dragHandleId, int dragMode, int swipeMode, int tapHandleId, int swipeHandleId) {
        super(dragSortListView);
        this.listView = dragSortListView;
        this.gestureDetector = new GestureDetector(dragSortListView.getContext(), this);
        this.swipeDetector = new GestureDetector(dragSortListView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
            public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (DragTouchHandler.this.swipeEnabled && DragTouchHandler.this.swiping) {
                    // Threshold is a fifth of the list width: at 1080 px it is 216, so a rightward
                    // fling faster than 500 px/s acts only while swipeOffset is above -216.
                    int width = DragTouchHandler.this.listView.getWidth() / 5;
                    if (velocityX > 500.0f) {
                        if (DragTouchHandler.this.swipeOffset > (-width)) {
                            DragTouchHandler.this.listView.q0 = true;
                            DragTouchHandler.this.listView.v(velocityX, true);
                        }
                    } else if (velocityX < -500.0f && DragTouchHandler.this.swipeOffset < width) {
                        DragTouchHandler.this.listView.q0 = true;
                        DragTouchHandler.this.listView.v(velocityX, true);
                    }
                    // Cleared after any fling, even one below the thresholds; ACTION_UP is
                    // processed after the detectors, so the half-width release check in onTouch is
                    // then skipped.
                    DragTouchHandler.this.swiping = false;
                }
                return false;
            }
        });
        // Long press is disabled here so only the main detector reports it.
        this.swipeDetector.setIsLongpressEnabled(false);
        this.touchSlop = ViewConfiguration.get(dragSortListView.getContext()).getScaledTouchSlop();
        this.dragHandleId = dragHandleId;
        this.tapHandleId = tapHandleId;
        this.swipeHandleId = swipeHandleId;
        this.swipeMode = swipeMode;
        this.dragMode = dragMode;
    }

    public final void startDrag(int position, int deltaX, int deltaY) {
        // Flags are 12 for a vertical drag and include 3 while swiping; e.g. swiping gives 0|3 =
        // 3. dragStarted keeps u's return value.
        int flags = (this.verticalEnabled && !this.swiping) ? 12 : 0;
        if (this.swipeEnabled && this.swiping) {
            flags |= 3;
        }
        // Converts the list position to one relative to the first non-header row.
        this.dragStarted = this.listView.u(position - this.listView.getHeaderViewsCount(), flags, deltaX, deltaY);
    }

    /**
     * Returns the row position when the raw touch point lies strictly inside the handle view, or
     * inside the whole row when handleId is 0; otherwise -1. Header and footer rows are excluded.
     * Screen coordinates are compared because the handle may be nested inside the row.
     */
    public final int findHandlePosition(MotionEvent motionEvent, int handleId) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int pointToPosition = this.listView.pointToPosition(x, y);
        int headerViewsCount = this.listView.getHeaderViewsCount();
        int footerViewsCount = this.listView.getFooterViewsCount();
        int count = this.listView.getCount();
        if (pointToPosition != -1 && pointToPosition >= headerViewsCount && pointToPosition < count - footerViewsCount) {
            View childAt = this.listView.getChildAt(pointToPosition - this.listView.getFirstVisiblePosition());
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            // If the row has no view with this id, the result is null and the method returns -1.
            View handleView = handleId == 0 ? childAt : childAt.findViewById(handleId);
            if (handleView != null) {
                handleView.getLocationOnScreen(this.locationBuf);
                int[] location = this.locationBuf;
                if (rawX > location[0] && rawY > location[1] && rawX < location[0] + handleView.getWidth() && rawY < this.locationBuf[1] + handleView.getHeight()) {
                    this.itemLeft = childAt.getLeft();
                    this.itemTop = childAt.getTop();
                    return pointToPosition;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        int position = -1;
        // tapPosition is only refreshed under these conditions, the same ones onSingleTapUp checks
        // before using it.
        if (this.swipeEnabled && this.swipeMode == 0) {
            this.tapPosition = findHandlePosition(motionEvent, this.tapHandleId);
        }
        int handlePosition = findHandlePosition(motionEvent, this.dragHandleId);
        this.dragPosition = handlePosition;
        // Mode 0 starts the drag right away, with the touch offset inside the row.
        if (handlePosition != -1 && this.dragMode == 0) {
            startDrag(handlePosition, ((int) motionEvent.getX()) - this.itemLeft, ((int) motionEvent.getY()) - this.itemTop);
        }
        this.swiping = false;
        this.scrollable = true;
        this.swipeOffset = 0;
        // A swipe row is looked up only in swipeMode 1; otherwise swipePosition becomes -1.
        if (this.swipeMode == 1) {
            position = findHandlePosition(motionEvent, this.swipeHandleId);
        }
        this.swipePosition = position;
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        if (this.dragPosition != -1 && this.dragMode == 2) {
            // Constant 0 is the long-press haptic.
            this.listView.performHapticFeedback(0);
            startDrag(this.dragPosition, this.downX - this.itemLeft, this.downY - this.itemTop);
        }
    }

    // Starts a drag or a swipe once the movement exceeds the touch slop.
    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Distances are measured from the initial down event e1 to the current event e2. For
        // example, with a slop of 16, moving from y 100 to 120 gives 20, which starts a drag in
        // mode 1.
        if (e1 != null && e2 != null) {
            int x = (int) e1.getX();
            int y = (int) e1.getY();
            int x2 = (int) e2.getX();
            int y2 = (int) e2.getY();
            int deltaX = x2 - this.itemLeft;
            int deltaY = y2 - this.itemTop;
            // dragStarted stops a second start within the same gesture.
            if (this.scrollable && !this.dragStarted && (this.dragPosition != -1 || this.swipePosition != -1)) {
                int slop = this.touchSlop;
                int position = this.dragPosition;
                if (position != -1) {
                    if (this.dragMode == 1 && Math.abs(y2 - y) > slop && this.verticalEnabled) {
                        startDrag(this.dragPosition, deltaX, deltaY);
                    } else if (this.dragMode != 0 && Math.abs(x2 - x) > slop && this.swipeEnabled) {
                        this.swiping = true;
                        startDrag(this.swipePosition, deltaX, deltaY);
                    }
                } else {
                    int swipePos = this.swipePosition;
                    if (swipePos != -1) {
                        if (Math.abs(x2 - x) > slop && this.swipeEnabled) {
                            this.swiping = true;
                            startDrag(swipePos, deltaX, deltaY);
                        } else if (Math.abs(y2 - y) > slop) {
                            // Vertical movement first on a swipe-only row hands the gesture to
                            // list scrolling.
                            this.scrollable = false;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // A tap on a tap handle calls s with q0 false; the fling and release paths set q0 true
        // before calling v.
        if (this.swipeEnabled && this.swipeMode == 0 && this.tapPosition != -1) {
            int itemPosition = this.tapPosition - this.listView.getHeaderViewsCount();
            this.listView.q0 = false;
            this.listView.s(0.0f, itemPosition);
        }
        return true;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.listView.C && !this.listView.t0) {
            this.gestureDetector.onTouchEvent(motionEvent);
            // The fling detector only sees events once a drag has started in swipeMode 1.
            if (this.swipeEnabled && this.dragStarted && this.swipeMode == 1) {
                this.swipeDetector.onTouchEvent(motionEvent);
            }
            int action = motionEvent.getAction();
            // Masking with 255 drops the pointer index: 0 is down, 1 is up, 3 is cancel.
            switch (action & 255) {
                case 0:
                    this.downX = (int) motionEvent.getX();
                    this.downY = (int) motionEvent.getY();
                    break;
                case 1:
                    if (this.swipeEnabled && this.swiping) {
                        int offset = this.swipeOffset;
                        // Release check: at width 1080, an offset of -600 has magnitude 600 > 540,
                        // so v(0, true) is called.
                        if ((offset < 0 ? -offset : offset) > this.listView.getWidth() / 2) {
                            this.listView.q0 = true;
                            this.listView.v(0.0f, true);
                        }
                    }
                    this.swiping = false;
                    // Clearing this lets the next gesture start a new drag.
                    this.dragStarted = false;
                    break;
                case 3:
                    this.swiping = false;
                    this.dragStarted = false;
                    break;
            }
        }
        // Always returns false, so the list still receives every event for its own handling.
        return false;
    }
}
