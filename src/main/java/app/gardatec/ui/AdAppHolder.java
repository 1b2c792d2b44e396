/*
 * Plain holder of a context and two view slots for the promoted-app row; nothing here creates
 * views.
 */
package app.gardatec.ui;

import android.content.Context;
import android.view.View;

/**
 * The promoted-app row of the suggestion panel: its lookups read rootView and containerView. No
 * ad source is linked, so nothing fills the row and both views stay null (the row never shows).
 */
public final class AdAppHolder {
    public final Context context;
    public View rootView;
    public View containerView;

    public AdAppHolder(Context context) {
        this.context = context;
    }
}
