/*
 * Candidate-menu entry that toggles the split keyboard layout, held in the static
 * LandscapeSplitState.enabled, which isChecked reads. onClick inverts that flag and saves it under
 * key_landscape_split_opened. When the value changed, it clears the KeyboardUtil layout cache if
 * the split state differs from the last one recorded, and reloads the input view. It then sends a
 * statistic event with the action, the foldable status and the overlay flag. loadIcon prefers a
 * theme drawable, then a tinted icon, then the plain icon, and scales the first two on large
 * screens.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.LandscapeSplitState;
import com.brirevel.kb.util.ViewUtils;
import dc.ContentFilter;
import drawable.TintedDrawable;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LandscapeSplitMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subKey;

    public LandscapeSplitMenuItem() {
        super(R.string.item_text_split_kb, R.drawable.icn_split_menu, R.drawable.icn_split_toolbar, "landscapeSplit");
        this.subKey = "sub_candidate_landscape_split_kb";
        this.customKey = "candidate_landscape_split_switch";
    }

    @Override // candidate.menu.BaseCandidateItem
    @Nullable
    public final Drawable getIconDrawable(@NotNull Context context) {
        // The menu icon is always used, not the toolbar icon passed to super; a null theme means
        // no theme styling is applied.
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.icn_split_menu, (Resources.Theme) null);
    }

    @Override // candidate.menu.BaseCandidateItem
    public final boolean hasRedPoint(@NotNull Context context) {
        // This item never shows a red dot.
        return false;
    }

    @Override // candidate.menu.BaseCandidateItem
    @Nullable
    public final Drawable loadIcon(@Nullable ConfigItem configItem, @NotNull Context context, @Nullable String str) {
        if (configItem == null) {
            configItem = ThemeManager.getInstance().currentTheme;
        }
        Drawable drawable = configItem != null ? configItem.getDrawable("candidate", "candidate_icon_split_switch") : null;
        // The tint is tried only when the theme has no split switch drawable.
        if (drawable == null && configItem != null) {
            ColorStateList colorStateList = configItem.getColorStateList("candidate", str);
            if (colorStateList != null) {
                TintedDrawable tintedDrawableLoadIcon = new TintedDrawable(getIconDrawable(context), colorStateList);
                drawable = tintedDrawableLoadIcon;
                tintedDrawableLoadIcon.tintEnabled = this.tintEnabled;
            }
        }
        // The plain fallback icon is never scaled; only a theme or tinted drawable is scaled, and
        // only on a large screen with a non-dark theme config.
        if (drawable == null) {
            drawable = getIconDrawable(context);
        } else if (BaseCandidateItem.isLargeScreen(context) && !(configItem instanceof DarkThemeConfig)) {
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // A zero intrinsic height skips scaling. Width is set equal to height, so the result
            // is square. For example, 48 px times a scale of 1.25 gives 60 by 60.
            if (intrinsicHeight != 0) {
                int i10 = (int) (intrinsicHeight * this.scale);
                drawable = ViewUtils.resize(drawable, i10, i10);
            }
        }
        return drawable;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean z10) {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        // The old value is captured before the write so the event can report the action taken.
        boolean wasEnabled = LandscapeSplitState.enabled;
        boolean z11 = !wasEnabled;
        PrefUtils.putBoolean(AppContext.getContext(), "key_landscape_split_opened", z11);
        // i10 is 1 when the new value differs from the stored one, which holds whenever enabled
        // hasn't changed since it was read.
        int i10 = LandscapeSplitState.enabled != z11 ? 1 : 0;
        LandscapeSplitState.enabled = z11;
        if (i10 != 0) {
            boolean splitEnabled = LandscapeSplitState.enabled;
            // Drop the cached layout state when the split mode changes
            if (splitEnabled != KeyboardUtil.lastSplitState) {
                KeyboardUtil.cachedKey = "";
                KeyboardUtil.cached = false;
            }
            KeyboardUtil.lastSplitState = splitEnabled;
            LatinIME latinIme = inputViewSwitcher.latinIme;
            if (latinIme != null) {
                // The reload applies the new layout; it is skipped when no IME instance is set.
                latinIme.reloadInputView();
            }
        }
        StatisticEvent statisticEvent = new StatisticEvent(201414);
        // "close" means the split was on and this click turns it off.
        String str = wasEnabled ? "close" : "open";
        statisticEvent.put(str, "action");
        String foldableStatus = KeyboardUtil.getFoldableStatus();
        statisticEvent.put(foldableStatus, "isFoldableDevice");
        statisticEvent.put(KeyboardModeManager.overlayActive, "isLand");
        statisticEvent.send();
    }

    /**
     * Empty; the state changes only through onClick.
     */
    @Override // candidate.menu.BaseCandidateItem
    public final void setChecked(boolean z10) {
    }

    @Override // candidate.menu.BaseCandidateItem
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final boolean isUnavailable() {
        // Unavailable whenever the ContentFilter config is disabled.
        return !ContentFilter.INSTANCE.getConfig().isEnabled();
    }

    @Override // candidate.menu.BaseCandidateItem
    public final boolean isChecked() {
        return LandscapeSplitState.enabled;
    }
}
