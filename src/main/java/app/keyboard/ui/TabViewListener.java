package app.keyboard.ui;

import com.brirevel.kb.widget.ConvenientTabView;

import gdpr.GdprDialog;
import tabs.TabCallback;

public final class TabViewListener implements GdprDialog.GdprListener {
    public final TabCallback tabListener;

    /**
     * The listener is kept as a TabCallback, and onAgree casts it back, so it must stay a
     * TabConsentListener.
     */
    public TabViewListener(ConvenientTabView.TabConsentListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Routes the owning tab view. With a null listener nothing happens, and the other two
     * callbacks do nothing at all.
     */
    @Override
    public final void onAgree() {
        TabCallback listener = this.tabListener;
        if (listener != null) {
            ConvenientTabView tabView = ((ConvenientTabView.TabConsentListener) listener).owner;
            tabView.openSearch();
        }
    }

    @Override
    public final void onReject() {
    }

    @Override
    public final void onShow() {
    }
}
