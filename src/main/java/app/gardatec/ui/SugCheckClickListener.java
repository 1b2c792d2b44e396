/*
 * On click, logs event 220237 with an extra built from whether the current suggestion input is
 * empty; it has no state.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.business.data.sug.SugUtils;

import reporting.SugReporter;
import app.tracking.AppSettings;

public final class SugCheckClickListener implements View.OnClickListener {
    public SugCheckClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SugReporter sugReporter = SugReporter.INSTANCE;
        String input = SugUtils.getCurrentInput();
        // Starts as true, so a null input and a zero-length input both count as empty.
        boolean isEmpty = true;
        if (input != null && input.length() != 0) {
            isEmpty = false;
        }
        sugReporter.getClass();
        // The extra is built from the flag alone, not from the input text itself.
        AppSettings.logEvent(220237, SugReporter.buildExtra(isEmpty));
    }
}
