/*
 * A single-method callback for taps on list rows.
 */
package widget;

import android.view.View;

/** Told of a tap on a row of a list (the row's adapter position and the view tapped). */
public interface DeviceInfo {
    void onItemClick(int pos, View view);
}
