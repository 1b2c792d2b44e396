/*
 * Function0 that looks up the EditText mask view inside an AdAppHolder's containerView, returning
 * null when the container is null.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

public final class EditTextMaskFinder2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AdAppHolder holder;

    public EditTextMaskFinder2(AdAppHolder adAppHolder) {
        super(0);
        this.holder = adAppHolder;
    }

    @Override
    public final Object invoke() {
        View view = this.holder.containerView;
        // A container that lacks this id also yields null.
        if (view != null) {
            return view.findViewById(R.id.edittext_mask);
        }
        return null;
    }
}
