/*
 * Menu entry that toggles the split keyboard. Its checked state always mirrors the global split
 * flag, and setChecked is ignored. A tap flips and persists that flag and recomputes the split gap
 * ratio. It clears the layout cache when the split state changed and reloads the input view, then
 * logs the action. Its icon comes from the theme when possible, falls back to a tinted or plain
 * built-in icon, and is enlarged on large screens under non-dark themes.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import drawable.TintedDrawable;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;
import display.DensityUtils;
import com.brirevel.kb.util.ViewUtils;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.SplitKeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SplitItem extends BaseCandidateItem {
    @NotNull
    public final String subKey = "sub_candidate_split_kb";

    public SplitItem() {
        super(R.string.item_text_split_kb, R.drawable.icn_split_menu, R.drawable.icn_split_toolbar, "split");
        // The custom key becomes getKey's result, although hasRedPoint below never consults it.
        this.customKey = "candidate_split_switch";
    }

    @Override
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override
    @Nullable
    public final Drawable loadIcon(@Nullable ConfigItem configItem, @NotNull Context context, @Nullable String attrName) {
        Drawable drawable;
        Intrinsics.checkNotNullParameter(context, "context");
        if (configItem == null) {
            // A null config falls back to the current theme; if that is also null, only the plain
            // icon can be returned.
            configItem = ThemeManager.getInstance().currentTheme;
        }
        if (configItem != null) {
            drawable = configItem.getDrawable("candidate", "candidate_icon_split_switch");
        } else {
            drawable = null;
        }
        if (drawable == null && configItem != null) {
            // Used only when the theme has no dedicated split icon: the built-in icon is tinted
            // with the theme's color list for the given attribute.
            ColorStateList colorStateList = configItem.getColorStateList("candidate", attrName);
            if (colorStateList != null) {
                TintedDrawable tintedDrawable = new TintedDrawable(getIconDrawable(context), colorStateList);
                tintedDrawable.tintEnabled = tintEnabled;
                drawable = tintedDrawable;
            } else {
                drawable = null;
            }
        }
        if (drawable == null) {
            return getIconDrawable(context);
        }
        // Dark themes and screens that are not large keep the drawable at its intrinsic size.
        if (!isLargeScreen(context) || (configItem instanceof DarkThemeConfig)) {
            return drawable;
        }
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicHeight == 0) {
            return drawable;
        }
        // Both sides use the height. Example: an intrinsic height of 40 gives (int)(40 × 1.6) =
        // 64, so the result is 64×64 regardless of the original width.
        int i = (int) (((float) intrinsicHeight) * super.scale);
        return ViewUtils.resize(drawable, i, i);
    }

    @Override
    public final boolean hasRedPoint(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return false;
    }

    @Override
    @Nullable
    public final Drawable getIconDrawable(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Always the menu icon resource, ignoring the base class's iconRes and its -1 check.
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.icn_split_menu, null);
    }

    @Override
    public final boolean isChecked() {
        return SplitKeyboardUtils.isSplitOpened;
    }

    @Override
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean showTitle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        boolean asSplit = SplitKeyboardUtils.isSplitOpened;
        boolean nextSplit = !asSplit;
        // The new state is persisted before the in-memory flag is updated.
        PrefUtils.putBoolean(AppContext.getContext(), "key_is_split_opened", nextSplit);
        // Compares the flag read again just before it is written; only when it differs are the
        // gap, cache and view refreshed.
        boolean asChanged = SplitKeyboardUtils.isSplitOpened != nextSplit;
        SplitKeyboardUtils.isSplitOpened = nextSplit;
        if (asChanged) {
            // Example: split opening on a wide non-tablet screen gives 0.015; on a wide tablet
            // 0.05; closing, or any narrower screen, gives 0.06.
            KeyboardUtil.splitGapRatio = (!SplitKeyboardUtils.isSplitOpened || !KeyboardUtil.isWideScreen()) ? 0.06f : DensityUtils.isTablet(AppContext.getContext()) ? 0.05f : 0.015f;
            boolean splitOpened = SplitKeyboardUtils.isSplitOpened;
            if (splitOpened != KeyboardUtil.splitState) {
                // A change against the last recorded split state invalidates the cached layout so
                // the reload below rebuilds it.
                KeyboardUtil.layoutCacheKey = "";
                KeyboardUtil.layoutCacheValid = false;
            }
            KeyboardUtil.splitState = splitOpened;
            LatinIME latinIME = inputViewSwitcher.latinIme;
            if (latinIME != null) {
                latinIME.reloadInputView();
            }
        }
        StatisticEvent statisticEvent = new StatisticEvent(201414);
        // The action names the state being left behind: "close" when the keyboard was split before
        // the tap.
        statisticEvent.put(asSplit ? "close" : "open", "action");
        statisticEvent.put(Boolean.valueOf(KeyboardUtil.isFoldDevice()), "isFoldableDevice");
        statisticEvent.put(Boolean.valueOf(KeyboardModeManager.overlayActive), "isLand");
        statisticEvent.send();
    }

    @Override
    public final void setChecked(boolean checked) {
    }
}
