/*
 * Shared base for candidate-menu and toolbar entries. It holds each entry's label, menu icon and
 * toolbar icon resources plus its mutable display flags. bindItem is the click entry point: it
 * drops clicks while the global click lock is set and otherwise delegates to the subclass's
 * onClick. Identity is per class, because equals and hashCode use only the runtime class. The
 * red-point key is the custom key when set, else the class name. Subclasses override
 * isUnavailable, isChecked, getSubKey and the icon loaders to customise behaviour.
 */
package candidate.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import candidatecore.CandidateFlags;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.toolbar.CandidateMenuItem;
import theme.ConfigItem;

import com.brirevel.kb.CandidateListenerOwner;
import com.brirevel.kb.common.redpoint.RedPointManager;
import com.brirevel.kb.util.DisplayModeUtils;
import com.brirevel.kb.util.KeyboardUtil;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseCandidateItem implements CandidateMenuItem, CandidateListenerOwner {
    @JvmField
    public boolean enabled;
    /**
     * Fixed at 1.6 for every entry; subclasses may multiply an icon's size by it on large screens.
     */
    @JvmField
    public final float scale;
    @JvmField
    public boolean tintEnabled;
    public boolean checked;
    /** Set while the toolbar takes no touches; the item then refuses its action. */
    public boolean touchDisabled;

    /**
     * Resource ids stay -1 when the no-argument constructor is used; the icon loaders treat -1 as
     * "no icon".
     */
    public final int labelRes;
    public final int iconRes;
    public final int toolbarIconRes;
    @NotNull
    public final String key;

    @Nullable
    public String customKey;
    @JvmField
    public boolean visible;
    @NotNull
    public final String defaultSubKey;
    /**
     * Gates getIconRes: while false, callers receive 0 instead of a resource id.
     */
    @JvmField
    public boolean hasGif;

    public BaseCandidateItem() {
        // Placeholder values: -1 resources and an empty key string, so getIconDrawable and
        // getToolbarIcon return null for such entries.
        this(-1, -1, -1, "");
    }

    public BaseCandidateItem(@StringRes int labelRes, @DrawableRes int iconRes, @DrawableRes int toolbarIconRes, @NotNull String key) {
        this.scale = 1.6f;
        this.visible = true;
        this.defaultSubKey = "";
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.toolbarIconRes = toolbarIconRes;
        this.key = key;
    }

    /**
     * True only for a configuration whose screen size class is LARGE or above, on a non-fold
     * device not in desk mode. A null context, resources or configuration gives false.
     */
    public static boolean isLargeScreen(@Nullable Context context) {
        boolean isLarge = false;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null && (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && !KeyboardUtil.isFoldDevice() && !DisplayModeUtils.isDeskMode()) {
                    isLarge = true;
                }
            }
        }
        return isLarge;
    }

    @Override
    @CallSuper
    public final void bindItem(@NotNull View view, @NotNull KeyboardListener listener, boolean showTitle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // While the global click lock is set, the tap is dropped silently and onClick never runs.
        if (CandidateFlags.clickLocked) {
            return;
        }
        onClick(view, listener, showTitle);
    }

    @Override
    public void setCandidateListener(@Nullable com.brirevel.kb.candidate.CandidateListener candidateListener) {
    }

    @Override
    @Nullable
    public Drawable loadIcon(@Nullable ConfigItem config, @NotNull Context context, @Nullable String attrName) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The theme config and attribute name are ignored here; subclasses that theme their icon
        // override this.
        return getIconDrawable(context);
    }

    @Override
    public boolean hasRedPoint(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses getKey, so an entry with a custom key or an overridden getKey looks up its red
        // point under that value.
        return RedPointManager.instance.hasRedPoint(context, getKey());
    }

    @NotNull
    public String getSubKey() {
        return defaultSubKey;
    }

    /**
     * Returns the menu icon id only when hasGif is set, otherwise 0.
     */
    public int getIconRes() {
        if (!hasGif) {
            return 0;
        }
        return iconRes;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Any two instances of the same concrete class are equal, matching hashCode below, which
        // hashes only the class name.
        return this == obj || (obj != null && Intrinsics.areEqual(getClass(), obj.getClass()));
    }

    @Nullable
    public Drawable getIconDrawable(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (iconRes == -1) {
            return null;
        }
        return ResourcesCompat.getDrawable(context.getResources(), iconRes, null);
    }

    @Override
    @NotNull
    public String getKey() {
        String str = customKey;
        // Without a custom key the fully qualified class name is the key, so renaming or moving
        // the class changes it.
        return str != null ? str : getClass().getName();
    }

    @Nullable
    public Drawable getToolbarIcon(@NotNull Context context) {
        if (toolbarIconRes == -1) {
            return null;
        }
        return ResourcesCompat.getDrawable(context.getResources(), toolbarIconRes, null);
    }

    @Override
    public final int hashCode() {
        return getClass().getName().hashCode();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * True when the entry is not available here: the menu shows it dimmed and a tap gives a "not
     * available" toast instead of running it.
     */
    public boolean isUnavailable() {
        return false;
    }

    /**
     * Subclasses supply the entry's action; it is reached through bindItem, which applies the
     * click lock first.
     */
    public abstract void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean showTitle);

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
