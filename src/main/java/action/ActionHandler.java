/*
 * Single-method callback given the Context in which the click happened.
 */
package action;

import android.content.Context;

/** What a dialog button does when tapped. */
public interface ActionHandler {
    void handleClick(Context context);
}
