/*
 * Click listener that only calls AudioSettings.INSTANCE.open() and ignores the clicked view.
 */
package translate;

import android.view.View;

public final class TranslateSettingsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AudioSettings.INSTANCE.open();
    }
}
