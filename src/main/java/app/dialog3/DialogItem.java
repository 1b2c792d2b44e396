/*
 * The contract each queued dialog meets, so the manager can order, add, tag and report it.
 */
package app.dialog3;

import androidx.fragment.app.DialogFragment;

public interface DialogItem {

    DialogFragment getDialogFragment();

    String getDialogTag();

    void show();

    // 优先级，越小的优先级越高
    int getPriority();
}
