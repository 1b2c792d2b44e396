/*
 * Plain holder of a context and the ad card's root and container views, which the card's animation
 * listeners read.
 */
package app.gardatec.ui;

import android.content.Context;
import android.view.View;

/**
 * The ad card of the suggestion panel: its lookups read rootView and containerView. No ad source
 * is linked, so nothing fills the card and both views stay null (the card never shows).
 */
public final class AdCardHolder {
    public final Context context;
    public View rootView;
    public View containerView;

    public AdCardHolder(Context context) {
        this.context = context;
    }
}
