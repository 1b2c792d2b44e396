/*
 * Candidate-menu entry for the GIF panel, with a theme-aware icon and a red dot that is hidden
 * while an IME session is active. loadIcon prefers the theme's sticker drawable, then the base
 * icon tinted with the theme's colour list, then the plain base icon. onClick ignores fast repeat
 * taps and chooses one of three paths, depending on whether view 0 is showing and whether a
 * session is active.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.inputview.convenient.gif.GifPanelHelper;
import com.brirevel.kb.util.ClickThrottle;
import drawable.TintedDrawable;
import session.ImeSessionReset;
import theme.ConfigItem;
import theme.ThemeManager;

public final class GifMenuItem extends BaseCandidateItem {

    public GifMenuItem() {
        super(R.string.item_text_mushroom_gif, R.drawable.gif_candidate_icon, R.drawable.gif_candidate_icon, "gif");
        super.customKey = "candidate_gif";
    }

    @Override // candidate.menu.BaseCandidateItem
    public final Drawable loadIcon(ConfigItem configItem, Context context, String str) {
        ColorStateList colorStateList;
        TintedDrawable tintedDrawableLoadIcon = null;
        if (configItem == null) {
            // A null theme falls back to the current theme; if that is also null, the plain base
            // icon is returned.
            configItem = ThemeManager.getInstance().currentTheme;
        }
        Drawable drawable = configItem != null ? configItem.getDrawable("candidate", "candidate_icon_sticker") : null;
        if (drawable != null) {
            return drawable;
        }
        // The tint applies only when the theme has a colour list under key str, and it copies this
        // item's tintEnabled.
        if (configItem != null && (colorStateList = configItem.getColorStateList("candidate", str)) != null) {
            tintedDrawableLoadIcon = new TintedDrawable(this.getIconDrawable(context), colorStateList);
            tintedDrawableLoadIcon.tintEnabled = this.tintEnabled;
        }
        return tintedDrawableLoadIcon == null ? this.getIconDrawable(context) : tintedDrawableLoadIcon;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final boolean hasRedPoint(Context context) {
        // The dot shows only when the base class asks for it and no session is active.
        if (super.hasRedPoint(context)) {
            return !ImeSessionReset.isActive();
        }
        return false;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final void onClick(View view, KeyboardListener keyboardListener, boolean z8) {
        // Taps that come too fast are dropped before any view changes.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        // Away from view 0, input code -16 is sent and its key state cleared, with no panel call
        // or count.
        if (!inputViewSwitcher.isShowing(0)) {
            keyboardListener.onCodeInput(-16, -1, -1, false);
            keyboardListener.setKeyState(-16, false);
        } else if (ImeSessionReset.isActive()) {
            inputViewSwitcher.candidateController.gifView.show();
            inputViewSwitcher.switchView(0, true);
        } else {
            // Otherwise the panel is opened with source "toolbar" and counted, then codes -16 and
            // -24 are sent in that order, each followed by clearing its key state.
            GifPanelHelper.show("toolbar");
            CountStatistics.count(101390, null);
            keyboardListener.onCodeInput(-16, -1, -1, false);
            keyboardListener.setKeyState(-16, false);
            keyboardListener.onCodeInput(-24, 0, 0, false);
            keyboardListener.setKeyState(-24, false);
        }
    }
}
