/*
 * The contract between HalfSugPresenter and the panel view: lifecycle calls, typing and key
 * notices, the item lists split by completeness, and hot words, plus default methods that map the
 * presenter's set names onto the on callbacks.
 */
package app.gardatec.ui;

import java.util.ArrayList;
import java.util.List;

import app.suggest.RedirectInfo;

/** The half-screen suggestion panel as its presenter drives it. */
public interface HalfSugPanelContract {
    void initView();

    boolean isCollapsed();

    void onDestroy();

    void onInputChanged(String text);

    /** A key code or keyboard event (-11: the region goes, -16: the region comes back). */
    void onNotify(int event);

    /** The items that have both a package and a link: the panel's list. */
    void onDataUpdated(ArrayList list);

    /** The items missing either. */
    void onPartialUpdate(ArrayList list);

    /** All items received. */
    void onCandidatesReady(List<? extends RedirectInfo> list);

    /** The hot words the server sent. */
    void onHotWords(List<String> words);

    /**
     * The presenter returns this as its region name while a panel is open.
     */
    String getRegionKey();

    /** The presenter's names for onCandidatesReady, onDataUpdated and onPartialUpdate. */
    default void setAllItems(List list) {
        // Forwards unchanged, so a panel that overrides onCandidatesReady also changes what
        // setAllItems does.
        onCandidatesReady(list);
    }

    default void setCompleteItems(ArrayList list) {
        onDataUpdated(list);
    }

    default void setIncompleteItems(ArrayList list) {
        onPartialUpdate(list);
    }
}
