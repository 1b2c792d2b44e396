/*
 * Finds the edittext view inside the owner's inflated root. The lazy editText field calls it only
 * once, so a call made before rootView is set returns null and that null is kept.
 */
package app.ixrovio;

import android.view.View;
import android.widget.EditText;

import com.minovik.R;

public final class EditTextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IxroVioSugView owner;

    public EditTextProvider(IxroVioSugView owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        View rootView = owner.rootView;
        return rootView != null ? (EditText) rootView.findViewById(R.id.edittext) : null;
    }
}
