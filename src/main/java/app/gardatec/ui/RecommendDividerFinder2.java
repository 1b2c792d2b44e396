/*
 * Function0 that looks up the recommend-page divider inside an AdCardHolder's containerView,
 * returning null when the container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class RecommendDividerFinder2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AdCardHolder holder;

    public RecommendDividerFinder2(AdCardHolder adCardHolder) {
        super(0);
        this.holder = adCardHolder;
    }

    @Override
    public final Object invoke() {
        View view = this.holder.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return view.findViewById(R.id.recommend_page_divider);
        }
        return null;
    }
}
