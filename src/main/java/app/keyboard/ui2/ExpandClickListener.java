/*
 * Click handler that asks the shared InputViewSwitcher to show the mushroom language view.
 */
package app.keyboard.ui2;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        InputViewSwitcher.INSTANCE.showMushroomLanguageView();
    }
}
