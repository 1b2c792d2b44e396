/*
 * Holds, in one shared instance, the suggestion strip's view references and the emoji/GIF search
 * page. Its static calls open and close that search through InputViewSwitcher. openGifSearch
 * records the query in LorneLioState, switches to the search view, shows a freshly inflated
 * results panel and shows a search bar page built from the input view's stub. closeGifSearch
 * releases that page and brings the keyboard back. closeMoreSuggestions resets the
 * more-suggestions flags whether or not any content was attached.
 */
package ime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.brirevel.kb.inputview.lornelio.LorneLioPreviewPage;
import com.brirevel.kb.inputview.lornelio.LorneLioResultsView;
import com.brirevel.kb.inputview.lornelio.LorneLioState;
import com.brirevel.kb.inputview.suggestions.MainSuggestionView;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.ViewUtils;

import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;
import env.AppUtils;
import keyboardview.KeyboardViewHost;
import morepanel.MorePanelState;
import morepopup.MorePopupState;

/**
 * What the suggestion strip needs of the running keyboard: the strip registered as the current
 * one, the keyboard view, and the container the more-suggestions panel is put into on pads.
 */
public final class ImeContext {
    public static final ImeContext INSTANCE = new ImeContext();

    public MainSuggestionView suggestionView;
    public KeyboardViewHost keyboardView;
    /** The container in the keyboard that takes the more-suggestions content (pad layout). */
    public ViewGroup popupContainer;
    /** The more-suggestions content now in popupContainer, or null. */
    public View popupContent;
    /** The emoji/GIF search's bar and preview list, built when the search first opens in an input view. */
    public LorneLioPreviewPage lorneLioPage;

    /** Takes the more-suggestions content out of the keyboard again. */
    public void closeMoreSuggestions() {
        if (this.popupContent != null) {
            // The content is detached and the reference dropped, so the next opening must attach
            // new content.
            ViewUtils.removeFromParent(this.popupContent);
            this.popupContent = null;
        }
        MorePopupState.getInstance().attached = false;
        MorePanelState.isShowing = false;
    }

    /** A floating keyboard is too narrow for the emoji row, so extra words stay in the more list. */
    public static boolean isEmojiRowLimited() {
        return KeyboardUtil.isFloatingMode();
    }

    /**
     * Opens the emoji/GIF search for the query: the results panel takes the keyboard's place
     * (view 17) and the search bar goes above it; gif tells which icon opened it (GIF or smiley).
     */
    public static void openGifSearch(String query, boolean gif) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        // A null query is treated as empty, so the state, the results panel and the search bar all
        // get the same non-null text.
        String text = query == null ? "" : query;
        LorneLioState.INSTANCE.query = text;
        switcher.switchView(InputViewSwitcher.VIEW_EMOJI_SEARCH, true);
        LorneLioResultsView results = (LorneLioResultsView) LayoutInflater.from(switcher.context)
                .inflate(com.brirevel.kb.emotion.R.layout.layout_emoji_search_result, null);
        results.gifMode = gif;
        results.searchKeyword = text;
        // keywordTracked is true exactly when the query is non-empty: true for "cat", false for
        // null or "".
        results.keywordTracked = !text.isEmpty();
        switcher.showView(results);
        // The search bar's container comes from the input view's stub, once per input view.
        ViewStub stub = switcher.lorneLioStub;
        // A ViewStub leaves its parent once inflated. A stub that still has a parent therefore
        // belongs to an input view whose bar is not built yet. A page is built in that case, or
        // when no page exists.
        if (stub != null && (INSTANCE.lorneLioPage == null || stub.getParent() != null)) {
            stub.setLayoutResource(com.brirevel.kb.emotion.R.layout.lornelio_container);
            INSTANCE.lorneLioPage = new LorneLioPreviewPage(AppContext.getInstance(), (ViewGroup) stub.inflate(),
                    AppUtils.getKeyboardListener());
        }
        // Without a stub and without an earlier page, no search bar is shown.
        if (INSTANCE.lorneLioPage != null) {
            INSTANCE.lorneLioPage.show(text, true);
        }
    }

    /** Closes the emoji/GIF search: its bar goes and the keyboard comes back. */
    public static void closeGifSearch() {
        LorneLioPreviewPage page = INSTANCE.lorneLioPage;
        // A page without a root view is not released.
        if (page != null && page.rootView != null) {
            page.release();
        }
        // The keyboard panel closes even when there was no page to release.
        InputViewSwitcher.INSTANCE.closeKeyboardPanel();
    }
}
