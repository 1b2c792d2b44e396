/*
 * Consumes a click with an empty handler, so the tap stops at this view and goes no further.
 */
package nh;

import android.view.View;

/** Takes a click and does nothing, so it does not reach the views underneath. */
public final class DefaultClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
