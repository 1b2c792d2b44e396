/*
 * A listener that is called repeatedly while the one-handed keyboard is being dragged and once
 * more when the drag ends.
 */
package onehand;

/**
 * Told when the one-handed keyboard moves: its width and the screen Y of its top.
 */
public interface KeyboardSizeCallback {
    void onMove(int width, int top);

    void onMoveEnd(int width, int top);
}
