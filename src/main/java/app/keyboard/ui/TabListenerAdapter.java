/*
 * Forwards consent dialog outcomes to a tab listener: agreeing selects the tab, rejecting clears
 * it and showing the dialog resets it. With a null listener every call does nothing.
 */
package app.keyboard.ui;

import consent.ConsentTabListener;
import gdpr.GdprDialog;

public final class TabListenerAdapter implements GdprDialog.GdprListener {
    public final ConsentTabListener listener;

    public TabListenerAdapter(ConsentTabListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAgree() {
        ConsentTabListener listener = this.listener;
        if (listener != null) {
            listener.onTabSelected();
        }
    }

    @Override
    public final void onReject() {
        ConsentTabListener listener = this.listener;
        if (listener != null) {
            listener.onTabCleared();
        }
    }

    @Override
    public final void onShow() {
        ConsentTabListener listener = this.listener;
        if (listener != null) {
            listener.onTabReset();
        }
    }
}
