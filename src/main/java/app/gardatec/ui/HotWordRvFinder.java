/*
 * Function0 that returns the hot-word RecyclerView from a RecommendPanel's containerView, or null
 * while that container is null.
 */
package app.gardatec.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;

public final class HotWordRvFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RecommendPanel panel;

    public HotWordRvFinder(RecommendPanel recommendPanel) {
        super(0);
        this.panel = recommendPanel;
    }

    @Override
    public final Object invoke() {
        View view = this.panel.containerView;
        // findViewById also returns null if no descendant has this id, so callers must handle null
        // either way.
        if (view != null) {
            return (RecyclerView) view.findViewById(R.id.hot_word_rv);
        }
        return null;
    }
}
