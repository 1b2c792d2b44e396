/*
 * Supplies the close_btn view from a HalfSugPanel's containerView, or null while containerView is
 * unset.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

import kotlin.jvm.functions.Function0;
import app.gardatec.ui.Lambda;

public final class CloseBtnLookup extends Lambda implements Function0<View> {
    public final HalfSugPanel owner;

    public CloseBtnLookup(HalfSugPanel halfSugPanel) {
        super(0);
        this.owner = halfSugPanel;
    }

    @Override
    public final View invoke() {
        View view = this.owner.containerView;
        if (view != null) {
            return view.findViewById(R.id.close_btn);
        }
        return null;
    }
}
