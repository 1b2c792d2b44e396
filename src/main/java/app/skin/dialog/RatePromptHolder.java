/*
 * Shared state for one rate prompt: the dialog, and whether one of its buttons closed it.
 */
package app.skin.dialog;

import android.app.Dialog;
import android.content.Context;

public final class RatePromptHolder {
    public Dialog dialog;
    public boolean dismissedByAction = false;

    public RatePromptHolder(Context context) {}
}
