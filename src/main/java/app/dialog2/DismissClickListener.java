/*
 * Click handler for a ThemeDownloadDialog. It counts the tap, then dismisses the owner's dialog,
 * and does nothing more when the weak reference is unset or cleared.
 */
package app.dialog2;

import android.view.View;

import com.brirevel.kb.common.statistic.CountStatistics;

public final class DismissClickListener implements View.OnClickListener {
    public final ThemeDownloadDialog owner;

    public DismissClickListener(final ThemeDownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        CountStatistics.count(100402, null);
        if (this.owner.dialogRef != null && this.owner.dialogRef.get() != null) {
            this.owner.dialogRef.get().dismiss();
        }
    }
}
