/*
 * Supplies the ad_app_layout view of an AdAppHolder, searching the holder's rootView by id on each
 * invoke and returning null while rootView is unset.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

import kotlin.jvm.functions.Function0;
import app.gardatec.ui.Lambda;

public final class AdAppLayoutLookup extends Lambda implements Function0<View> {
    public final AdAppHolder owner;

    public AdAppLayoutLookup(AdAppHolder adAppHolder) {
        super(0);
        this.owner = adAppHolder;
    }

    @Override
    public final View invoke() {
        View view = this.owner.rootView;
        if (view != null) {
            return view.findViewById(R.id.ad_app_layout);
        }
        return null;
    }
}
