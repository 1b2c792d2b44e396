package candidatemenu;

import android.view.View;

import com.brirevel.kb.inputview.candidate.CandidateMenuView;

/**
 * Clicks on the toolbar's search views. Type 0: the cloud icon over the search button, which runs
 * the search item as a tap on the button does.
 */
public final class SearchCloudClickListener implements View.OnClickListener {
    public final CandidateMenuView menuView;
    public final int type;

    public SearchCloudClickListener(CandidateMenuView menuView, int type) {
        this.menuView = menuView;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 0 && menuView.searchItem != null) {
            menuView.onClick(menuView.searchItem);
        }
    }
}
