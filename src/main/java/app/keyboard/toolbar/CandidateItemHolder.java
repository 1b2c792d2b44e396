/*
 * Holder contract for an item view, its bound menu item, and a red point flag that can be read and
 * set.
 */
package app.keyboard.toolbar;

import android.view.View;

public interface CandidateItemHolder {

    View getItemView();

    CandidateMenuItem getItem();

    void setItem(final CandidateMenuItem item);

    boolean hasRedPoint();

    void setNoRedPoint(final boolean noRedPoint);
}
