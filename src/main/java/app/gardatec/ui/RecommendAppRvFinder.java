/*
 * Function0 that returns the recommended-app RecyclerView from a HotWordHolder's containerView, or
 * null while that container is null.
 */
package app.gardatec.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;

public final class RecommendAppRvFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HotWordHolder holder;

    public RecommendAppRvFinder(HotWordHolder hotWordHolder) {
        super(0);
        this.holder = hotWordHolder;
    }

    @Override
    public final Object invoke() {
        View view = this.holder.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return (RecyclerView) view.findViewById(R.id.recommend_app_rv);
        }
        return null;
    }
}
