/*
 * Function0 that looks up the content layout inside an AdCardHolder's containerView, returning
 * null when the container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class ContentLayoutFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AdCardHolder holder;

    public ContentLayoutFinder(AdCardHolder adCardHolder) {
        super(0);
        this.holder = adCardHolder;
    }

    @Override
    public final Object invoke() {
        View view = this.holder.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return view.findViewById(R.id.content_layout);
        }
        return null;
    }
}
