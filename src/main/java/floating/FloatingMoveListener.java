/*
 * Drag callbacks: onMove for each step of the drag, onMoveEnd once it stops.
 */
package floating;

/**
 * Told while the floating keyboard is dragged (FloatingDragTouchListener) and when the drag ends.
 */
public interface FloatingMoveListener {
    void onMove();

    void onMoveEnd();
}
