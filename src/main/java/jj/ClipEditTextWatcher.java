/*
 * Watches the clipboard pop view's edit field and, after each change, pushes state back into
 * ClipboardPopView. It updates the reset flag, saveEnabled, the save button's look and the edit
 * background. Only afterTextChanged does any work.
 */
package jj;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.brirevel.kb.inputview.candidate.clipboard.ClipboardPopView;

/**
 * Follows the new-clip field: saving is enabled while it holds text that is not blank, and the
 * field's background shows when the text has reached the length limit.
 */
public final class ClipEditTextWatcher implements TextWatcher {
    public final ClipboardPopView popView;

    public ClipEditTextWatcher(ClipboardPopView popView) {
        this.popView = popView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text clears the edit area's reset flag. Emptying the field again does not set the
        // flag back.
        if (popView.getEditArea() != null && s.length() > 0) {
            popView.getEditArea().setReset(false);
        }
        // Trimming makes whitespace-only text count as empty: "  " disables saving, while " a "
        // enables it.
        boolean enabled = !TextUtils.isEmpty(s.toString().trim());
        popView.saveEnabled = enabled;
        if (popView.getSaveView() != null) {
            popView.getSaveView().setEnabled(enabled);
            // An enabled button takes the edit field's current text color. A disabled button, or a
            // missing edit area, gets the pop view's disabled color.
            popView.getSaveView().setTextColor(enabled && popView.getEditArea() != null
                    ? popView.getEditArea().getCurrentTextColor() : popView.getDisabledTextColor());
        }
        // The test is >=, so text of exactly MAX_TEXT_LENGTH already shows the limit background.
        popView.setEditBackground(s.length() >= ClipboardPopView.MAX_TEXT_LENGTH);
    }
}
