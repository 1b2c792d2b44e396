/*
 * Function0 that looks up the recommend-page divider inside a RecommendPanel's containerView,
 * returning null when the container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class RecommendDividerFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RecommendPanel panel;

    public RecommendDividerFinder(RecommendPanel recommendPanel) {
        super(0);
        this.panel = recommendPanel;
    }

    @Override
    public final Object invoke() {
        View view = this.panel.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return view.findViewById(R.id.recommend_page_divider);
        }
        return null;
    }
}
