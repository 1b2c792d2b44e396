/*
 * A single callback carrying the drop outcome; false means the suggestion was let go away from the
 * bin.
 */
package trashlistener;

/** Told when a suggestion dragged to the trash is let go: deleted when it was dropped on the bin. */
public interface TrashListener {
    void onDragFinished(boolean deleted);
}
