package app.gardatec.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;

public final class HotWordRvFinder extends hr.n_2 implements gr.a_2 {
    public final RecommendPanel panel;

    public HotWordRvFinder(RecommendPanel recommendPanel) {
        super(0);
        this.panel = recommendPanel;
    }

    /**
     * Returns the hot_word_rv list from the panel's container, or null when containerView is null.
     */
    @Override
    public final Object y() {
        View view = this.panel.containerView;
        if (view != null) {
            return (RecyclerView) view.findViewById(R.id.hot_word_rv);
        }
        return null;
    }
}
