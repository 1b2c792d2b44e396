/*
 * Colors ReportDialog's submit text #FFFF9800 on any check change, whatever id was chosen; nothing
 * in this listener sets it back.
 */
package app.skin.dialog;

import android.graphics.Color;
import android.widget.RadioGroup;

public final class ReportTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ReportDialog dialog;

    public ReportTypeChangeListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        ReportDialog d = dialog;
        d.submitButton.setTextColor(Color.parseColor("#FFFF9800"));
    }
}
