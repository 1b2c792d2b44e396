/*
 * Supplies the round ad_app_iv image view of an AdAppHolder: invoke searches the holder's current
 * rootView by id each time it is called.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;
import com.minovik.widgets.RoundImageView;

import kotlin.jvm.functions.Function0;
import app.gardatec.ui.Lambda;

public final class AdAppIconLookup extends Lambda implements Function0<RoundImageView> {
    public final AdAppHolder owner;

    public AdAppIconLookup(AdAppHolder adAppHolder) {
        super(0);
        this.owner = adAppHolder;
    }

    @Override
    public final RoundImageView invoke() {
        View view = this.owner.rootView;
        // An unset rootView yields null, so callers must cope with a missing icon.
        if (view != null) {
            return (RoundImageView) view.findViewById(R.id.ad_app_iv);
        }
        return null;
    }
}
