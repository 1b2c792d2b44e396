/*
 * Supplies the sug_panel view from an AdCardHolder's rootView, found by id on each invoke, or null
 * while rootView is unset.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

import kotlin.jvm.functions.Function0;
import app.gardatec.ui.Lambda;

public final class SugPanelLookup extends Lambda implements Function0<View> {
    public final AdCardHolder owner;

    public SugPanelLookup(AdCardHolder adCardHolder) {
        super(0);
        this.owner = adCardHolder;
    }

    @Override
    public final View invoke() {
        View view = this.owner.rootView;
        if (view != null) {
            return view.findViewById(R.id.sug_panel);
        }
        return null;
    }
}
