/*
 * A single-method callback for long presses on list rows.
 */
package widget;

import androidx.recyclerview.widget.RecyclerView;

/** Told of a long press on a row of a list. */
public interface HotWordPanel {
    void onItemLongClick(RecyclerView.ViewHolder holder);
}
