/*
 * Supplies the search_icon ImageView from an AdCardHolder's rootView, looked up by id each time
 * invoke runs, or null while rootView is unset.
 */
package app.gardatec.ui;

import android.view.View;
import android.widget.ImageView;

import com.minovik.R;

import kotlin.jvm.functions.Function0;
import app.gardatec.ui.Lambda;

public final class AdIconLookup extends Lambda implements Function0<ImageView> {
    public final AdCardHolder owner;

    public AdIconLookup(AdCardHolder adCardHolder) {
        super(0);
        this.owner = adCardHolder;
    }

    @Override
    public final ImageView invoke() {
        View view = this.owner.rootView;
        if (view != null) {
            // The cast throws ClassCastException if the view with this id is not an ImageView.
            return (ImageView) view.findViewById(R.id.search_icon);
        }
        return null;
    }
}
