/*
 * A single-method interface, so a lambda can implement it.
 */
package app.tracking;

/** Told of each list item that shows more than half its size after a scroll. */
public interface OnItemVisibleListener {
    void onItemVisible(int position);
}
