/*
 * Function0 that returns the ad app company TextView from an AdCardHolder's containerView, or null
 * while that container is null.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.TextView;

import com.minovik.R;

public final class AdAppCompanyFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AdCardHolder holder;

    public AdAppCompanyFinder(AdCardHolder adCardHolder) {
        super(0);
        this.holder = adCardHolder;
    }

    @Override
    public final Object invoke() {
        View view = this.holder.containerView;
        // findViewById also returns null if no descendant has this id.
        if (view != null) {
            return (TextView) view.findViewById(R.id.ad_app_company);
        }
        return null;
    }
}
