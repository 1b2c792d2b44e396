/*
 * Function0 that returns the recommend title TextView from a HotWordHolder's containerView, or
 * null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.TextView;

import com.minovik.R;

public final class RecommendTitleFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HotWordHolder holder;

    public RecommendTitleFinder(HotWordHolder hotWordHolder) {
        super(0);
        this.holder = hotWordHolder;
    }

    @Override
    public final Object invoke() {
        View view = this.holder.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return (TextView) view.findViewById(R.id.recommend_title);
        }
        return null;
    }
}
