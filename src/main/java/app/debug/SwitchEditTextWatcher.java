/*
 * Marks the SwitchEditActivity save button as having unsaved changes whenever the watched text
 * changes. The button is selected and given the highlight color, and the other two watcher
 * callbacks do nothing.
 */
package app.debug;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirevel.kb.R;
import com.brirevel.kb.debug.SwitchEditActivity;

import org.jetbrains.annotations.Nullable;

public final class SwitchEditTextWatcher implements TextWatcher {

    public final SwitchEditActivity activity;

    public SwitchEditTextWatcher(SwitchEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(@Nullable Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
        int i3 = SwitchEditActivity.DEFAULT_FLAG;
        SwitchEditActivity switchEditActivity = this.activity;
        // Nothing here turns the button back off, so after any edit it stays highlighted even if
        // the text is changed back to its old value.
        switchEditActivity.getSaveButton().setSelected(true);
        switchEditActivity.getSaveButton().setTextColor(switchEditActivity.getResources().getColor(R.color.miui_high_light_color));
    }
}
