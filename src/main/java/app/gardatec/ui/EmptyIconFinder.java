/*
 * Function0 that returns the empty-state ImageView from an AdAppHolder's containerView, or null
 * while that container is null.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.ImageView;

import com.minovik.R;

public final class EmptyIconFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AdAppHolder holder;

    public EmptyIconFinder(AdAppHolder adAppHolder) {
        super(0);
        this.holder = adAppHolder;
    }

    @Override
    public final Object invoke() {
        View view = this.holder.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return (ImageView) view.findViewById(R.id.empty_icon);
        }
        return null;
    }
}
