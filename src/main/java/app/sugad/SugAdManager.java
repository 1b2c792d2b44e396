/*
 * Keeps a map from region name to view for the panels shown in the keyboard's suggestion
 * container. attachPanel, and its alias showAd, replaces whatever the region showed before,
 * detaches the new view from any old parent, adds it at full width and the given height, and
 * records it. removeRegion, and its alias setRegion, takes a region's view out and hides the
 * container once it has no children. The region name comes from the owner through regionOf. All
 * calls touch views, so they must run on the main thread.
 */
package app.sugad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

import app.gardatec.ui.HalfSugPanelContract;
import app.gardatec.ui.SugView;
import app.keyboard.ui2.InputViewSwitcher;

/**
 * The regions over the keyboard where the suggestion panels show: each owner's view is placed in
 * the keyboard's suggestion container under the owner's region name, at the height asked. The
 * regions carry no ads (no ad source is linked).
 */
public final class SugAdManager {
    /**
     * Holder's static field is created on first access to Holder, giving one shared manager.
     * Companion.INSTANCE is that same object.
     */
    public static final class Holder {
        public static final SugAdManager INSTANCE = new SugAdManager();
    }

    public static final class Companion {
        public static final SugAdManager INSTANCE = Holder.INSTANCE;
    }

    /** Region name to its view, in the order shown. */
    public final LinkedHashMap<String, View> regions = new LinkedHashMap<>();

    /**
     * Shows the owner's view in its region at the given height, moved by yOffset; type is the
     * region's kind (1003 the half-screen panel, 1005 the app chips). Without a keyboard view
     * nothing shows.
     */
    public void attachPanel(Object owner, View view, int height, int yOffset, int type) {
        ViewGroup host = InputViewSwitcher.INSTANCE.sugContainer;
        // Without a view or a container nothing is recorded, so the region is absent from regions
        // as well.
        if (view == null || host == null) {
            return;
        }
        String key = regionOf(owner);
        // Example: attaching a new view for region "half" first removes the old "half" view, so
        // each region shows one view at a time.
        removeRegion(key);
        // addView throws for a view that still has a parent, so the view is detached first, even
        // if it already sits in this container.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        host.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Translation moves where the view is drawn without changing the height it was laid out
        // with.
        view.setTranslationY(yOffset);
        host.setVisibility(View.VISIBLE);
        regions.put(key, view);
    }

    /** The app chips' name for attachPanel. */
    public void showAd(Object owner, View view, int height, int yOffset, int type) {
        attachPanel(owner, view, height, yOffset, type);
    }

    /** Takes the region's view off the keyboard; the container hides when no region is left. */
    public void removeRegion(String key) {
        View view = regions.remove(key);
        ViewGroup host = InputViewSwitcher.INSTANCE.sugContainer;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Counts every child of the container, including views not added through this class, so
        // the container stays visible while any child remains.
        if (host != null && host.getChildCount() == 0) {
            host.setVisibility(View.GONE);
        }
    }

    /** The app chips' name for removeRegion: clears the region before it is shown again. */
    public void setRegion(String key) {
        removeRegion(key);
    }

    static String regionOf(Object owner) {
        if (owner instanceof HalfSugPanelContract) {
            return ((HalfSugPanelContract) owner).getRegionKey();
        }
        if (owner instanceof SugView) {
            return ((SugView) owner).getRegionName();
        }
        if (owner instanceof app.gardatec.ui.RecommendPanel) {
            return ((app.gardatec.ui.RecommendPanel) owner).getRegionName();
        }
        // Any other owner is keyed by its toString, and a null owner by "null".
        return String.valueOf(owner);
    }
}
