package com.brirevel.kb.inputview.candidate;

/** Refreshes the toolbar row's items (their red points) when the tip bubble has gone. */
public final class CandidateMenuRefresh implements gr.a_2<sq.t_2> {
    public final CandidateMenuView menuView;

    public CandidateMenuRefresh(CandidateMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public sq.t_2 y() {
        menuView.refresh();
        if (menuView.adapter != null) {
            menuView.adapter.notifyDataSetChanged();
        }
        return sq.t_2.a;
    }
}
