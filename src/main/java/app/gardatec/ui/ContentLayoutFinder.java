package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class ContentLayoutFinder extends hr.n_2 implements gr.a_2 {
    public final AdCardHolder holder;

    public ContentLayoutFinder(AdCardHolder adCardHolder) {
        super(0);
        this.holder = adCardHolder;
    }

    /**
     * Returns the content_layout view, or null when the holder's containerView is null.
     */
    @Override
    public final Object y() {
        View view = this.holder.containerView;
        if (view != null) {
            return view.findViewById(R.id.content_layout);
        }
        return null;
    }
}
