package ime;

import android.view.View;
import android.view.ViewGroup;

import com.brirevel.kb.inputview.suggestions.MainSuggestionView;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.ViewUtils;

import app.keyboard.ui2.InputViewSwitcher;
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

    /** Takes the more-suggestions content out of the keyboard again. */
    public void closeMoreSuggestions() {
        if (this.popupContent != null) {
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

    /** Opens the emoji/GIF search panel; gif selects the GIF results first. */
    public static void openGifSearch(String query, boolean gif) {
        InputViewSwitcher.INSTANCE.switchTo(InputViewSwitcher.VIEW_EMOJI_SEARCH, true);
    }
}
