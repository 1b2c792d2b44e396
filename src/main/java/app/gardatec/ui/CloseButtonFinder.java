package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class CloseButtonFinder extends hr.n_2 implements gr.a_2 {
    public final AdCardHolder holder;

    public CloseButtonFinder(AdCardHolder adCardHolder) {
        super(0);
        this.holder = adCardHolder;
    }

    /**
     * Returns the close_btn view, or null while the holder's containerView is null.
     */
    @Override
    public final Object y() {
        View view = this.holder.containerView;
        if (view != null) {
            return view.findViewById(R.id.close_btn);
        }
        return null;
    }
}
