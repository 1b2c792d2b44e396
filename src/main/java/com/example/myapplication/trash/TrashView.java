/*
 * The constructor builds the bin and a grey word copy once and then hides the whole overlay;
 * nothing in this file shows it or the copy again, so other code must do that before a drag.
 * startX and startY must also be set first, because every move is added to them. onTouchEvent
 * moves the copy by how far the finger has travelled since the first touch it saw. It then checks
 * whether the copy's centre lies inside the bin, and on release or cancel it tells the
 * TrashListener whether the word is to be deleted.
 */
package com.example.myapplication.trash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevel.kb.inputview.suggestions.SuggestedWordView;

import app.tracking.DisplayMetricsHelper;
import trashlistener.TrashListener;

/**
 * The overlay a suggestion is dragged over to block it: a copy of the word (dragView, holding
 * wordView) that follows the finger, and the bin (trashBin, holding trashIcon). Positions are in
 * screen coordinates, so the overlay lies at the screen's origin. The word is deleted when the
 * finger is let go with the copy over the bin.
 */
public class TrashView extends FrameLayout {
    /** How far the copy is lifted above the finger, set for each drag. */
    public static float dragOffset;
    /** The gap between the copy and the finger, and between the copy and the bin. */
    public static float dragPadding;

    public final FrameLayout dragView;
    public final SuggestedWordView wordView;
    public final FrameLayout trashBin;
    public final ImageView trashIcon;
    /** Where the copy started, and how far the finger has moved it since. */
    public float startX;
    public float startY;
    public float moveX;
    public float moveY;
    /**
     * NaN means no touch of the current drag has been seen yet. The first event records its raw
     * point as the origin, and the end of a drag sets NaN again, so each drag measures from its
     * own first touch.
     */
    private float downRawX = Float.NaN;
    private float downRawY;
    private TrashListener listener;

    public TrashView(Context context) {
        super(context);
        // dragPadding is static, so each new TrashView overwrites the value that all instances
        // share.
        dragPadding = DisplayMetricsHelper.dpToPx(context, 10f);
        this.trashBin = new FrameLayout(context);
        this.trashIcon = new ImageView(context);
        this.trashIcon.setImageResource(android.R.drawable.ic_menu_delete);
        this.trashIcon.setScaleType(ImageView.ScaleType.CENTER);
        int iconSize = DisplayMetricsHelper.dpToPx(context, 48f);
        // The 48dp icon sits centred in the 60dp bin, which leaves room for the 1.25 hover scale:
        // 48 × 1.25 = 60, so the grown icon fills the bin exactly.
        this.trashBin.addView(this.trashIcon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        int binSize = DisplayMetricsHelper.dpToPx(context, 60f);
        // With no gravity the bin sits at the overlay's top-left. isOverBin reads the bin's
        // current x and y, so moving the bin needs only its position changed.
        addView(this.trashBin, new FrameLayout.LayoutParams(binSize, binSize));
        this.dragView = new FrameLayout(context);
        this.dragView.setBackgroundColor(Color.LTGRAY);
        // Passes a null AttributeSet because the view is built in code, not inflated.
        this.wordView = new SuggestedWordView(context, null);
        this.wordView.setGravity(Gravity.CENTER);
        this.dragView.addView(this.wordView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(this.dragView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setTrashListener(TrashListener listener) {
        this.listener = listener;
    }

    /** The copy's text view, which the strip themes like its own slots. */
    public TextView getSuggestView() {
        return this.wordView;
    }

    /** The copy's background. */
    public View getSuggestViewBg() {
        return this.dragView;
    }

    /**
     * The drag's touches: a move carries the copy along (the bin lights up while the copy is over
     * it); letting go ends the drag, deleting the word when it is over the bin.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The first event after a reset becomes the origin, so its own move is zero and the copy
        // appears at startX and startY plus the padding.
        if (Float.isNaN(this.downRawX)) {
            this.downRawX = event.getRawX();
            this.downRawY = event.getRawY();
        }
        // Example: down at raw (200, 900) and now at (260, 700) gives moveX 60 and moveY -200, so
        // the copy sits 60 px right of and 200 px above its start.
        this.moveX = event.getRawX() - this.downRawX;
        this.moveY = event.getRawY() - this.downRawY;
        this.dragView.setX(this.startX + this.moveX);
        // dragPadding places the copy one gap below startY even before any move.
        this.dragView.setY(this.startY + dragPadding + this.moveY);
        boolean overBin = isOverBin();
        // The icon is touched only when the state changes, so repeated moves over the bin do not
        // set its scale again on every event.
        if (this.trashIcon.isSelected() != overBin) {
            this.trashIcon.setSelected(overBin);
            float scale = overBin ? 1.25f : 1.0f;
            this.trashIcon.setScaleX(scale);
            this.trashIcon.setScaleY(scale);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A cancel never deletes, even over the bin; only a release over the bin does.
            boolean deleted = action == MotionEvent.ACTION_UP && overBin;
            // The origin is reset before the listener runs, so a listener that starts a new drag
            // gets a fresh origin.
            this.downRawX = Float.NaN;
            // Only the copy is hidden here; the overlay's own visibility is not changed by this
            // method.
            this.dragView.setVisibility(GONE);
            this.trashIcon.setSelected(false);
            if (this.listener != null) {
                this.listener.onDragFinished(deleted);
            }
        }
        // Returning true for every event keeps the whole gesture, up to the release, coming to
        // this view.
        return true;
    }

    /**
     * Tests the copy's centre, not its edges, against the bin's bounds; both positions come from
     * getX and getY, so they are in this overlay's coordinates. Rect.contains includes the left
     * and top edges but not the right and bottom, so with a bin at (0, 0) of size 180, a centre at
     * (179, 10) counts and (180, 10) does not.
     */
    private boolean isOverBin() {
        Rect bin = new Rect((int) this.trashBin.getX(), (int) this.trashBin.getY(),
                (int) this.trashBin.getX() + this.trashBin.getWidth(), (int) this.trashBin.getY() + this.trashBin.getHeight());
        // The centre is truncated to an int: a copy at x 100.7 with width 51 gives 100.7 + 25.5 =
        // 126.2, so 126.
        int centerX = (int) (this.dragView.getX() + this.dragView.getWidth() / 2f);
        int centerY = (int) (this.dragView.getY() + this.dragView.getHeight() / 2f);
        return bin.contains(centerX, centerY);
    }
}
