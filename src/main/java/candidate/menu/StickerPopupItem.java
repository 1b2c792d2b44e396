/*
 * Menu entry for the sticker popup, unavailable on tablets. A tap closes the clipboard view and AI
 * text generator, sends key code -60 to the keyboard listener as a press and release, and then
 * shows the menu title.
 */
package candidate.menu;

import android.view.View;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;
import display.DensityUtils;

import com.brirevel.kb.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StickerPopupItem extends BaseCandidateItem {
    @NotNull
    public final String subKey = "sub_candidate_sticker_popup";

    public StickerPopupItem() {
        super(R.string.item_text_sticker_popup, R.drawable.miui_icn_sticker_popup_menu, R.drawable.miui_icn_sticker_popup_toolbar, "stickerPopup");
    }

    @Override
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override
    public final boolean isUnavailable() {
        // Unlike the base default of false, availability depends only on the device's tablet
        // check.
        return DensityUtils.isTablet(AppContext.get());
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean showTitle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        // The key stroke goes out before the title is shown, the reverse of the
        // sound-and-vibration entry.
        listener.onKeyInput(-60, 0, 0, false);
        listener.onKeyRelease(-60, false);
        inputViewSwitcher.showMenuTitle(view.getContext().getString(R.string.item_text_sticker_popup), showTitle);
    }
}
