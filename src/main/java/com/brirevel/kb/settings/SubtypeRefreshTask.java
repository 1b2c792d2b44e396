/*
 * Rebuilds the activity's selected id list from its subtype list. It clears the list, then adds
 * the ids of checked items from the start.
 */
package com.brirevel.kb.settings;

public final class SubtypeRefreshTask implements Runnable {
    public final InputMethodSubtypeSettingActivity activity;

    public SubtypeRefreshTask(InputMethodSubtypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.selected.clear();
        InputMethodSubtypeSettingActivity.SubtypeList list = this.activity.subtypeList;
        if (list != null) {
            // Collect the leading checked items
            for (InputMethodSubtypeSettingActivity.SubtypeItem item : list.items) {
                if (!item.checked) {
                    // Stops at the first unchecked item, so checked items after it are not added;
                    // with no subtype list the selection stays empty.
                    return;
                }
                this.activity.selected.add(item.id);
            }
            return;
        }
    }
}
