/*
 * Supplies the ad_app_star TextView from an AdCardHolder's rootView, looked up by id on each
 * invoke, or null while rootView is still unset.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.TextView;

import com.minovik.R;

import kotlin.jvm.functions.Function0;
import app.gardatec.ui.Lambda;

public final class AdStarLookup extends Lambda implements Function0<TextView> {
    public final AdCardHolder owner;

    public AdStarLookup(AdCardHolder adCardHolder) {
        super(0);
        this.owner = adCardHolder;
    }

    @Override
    public final TextView invoke() {
        View view = this.owner.rootView;
        if (view != null) {
            return (TextView) view.findViewById(R.id.ad_app_star);
        }
        return null;
    }
}
