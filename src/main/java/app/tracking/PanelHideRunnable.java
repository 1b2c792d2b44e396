/*
 * Has one abstract method, so a lambda can serve as the receiver.
 */
package app.tracking;

import java.util.List;

/** Told of the list positions that came into view since the last dispatch. */
public interface PanelHideRunnable {
    void onItemsChanged(List<Integer> positions);
}
