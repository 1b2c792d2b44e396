/*
 * A Kotlin no-argument function object that refreshes the held menu view and, when it has an
 * adapter, tells the adapter to rebind all items.
 */
package com.brirevel.kb.inputview.candidate;

/** Refreshes the toolbar row's items (their red points) when the tip bubble has gone. */
public final class CandidateMenuRefresh implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final CandidateMenuView menuView;

    public CandidateMenuRefresh(CandidateMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public kotlin.Unit invoke() {
        menuView.refresh();
        if (menuView.adapter != null) {
            menuView.adapter.notifyDataSetChanged();
        }
        return kotlin.Unit.INSTANCE;
    }
}
