/*
 * Sizes the recommend panel's region through SugAdManager. expand and collapse record the request
 * in expanded, attach the region again at the matching height and then update collapsed; collapse
 * also puts the header back at its resting offset.
 */
package app.gardatec.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.minovik.R;

import app.sugad.SugAdManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import util.DimenUtils;

/**
 * The recommend panel: like the half-screen panel, it shows in a keyboard region either at
 * expandedHeight or as a 20 dp strip. expanded is what the user asked for; collapsed is the state
 * the region has (the animator listeners flip it at the end of a run).
 */
public final class RecommendPanel {
    /**
     * Converted once when the class loads, and applyHeight's int cast drops the fraction: at
     * density 2.625, 20 dp is 52.5 px, so the strip is 52 px.
     */
    public static final float collapsedHeight = DimenUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f);

    public final Context context;
    public View containerView;
    public int expandedHeight;
    public boolean expanded;
    public boolean collapsed = true;
    /** The panel's header (sug_panel), moved while the panel slides. */
    public final Lazy headerBg = LazyKt.lazy(() ->
            containerView != null ? containerView.findViewById(R.id.sug_panel) : null);

    public RecommendPanel(Context context) {
        this.context = context;
    }

    public String getRegionName() {
        return "recommend_panel";
    }

    /** Shows the panel's region at its full height, or as the strip. */
    public void applyHeight(boolean full) {
        SugAdManager manager = SugAdManager.Holder.INSTANCE;
        manager.removeRegion(getRegionName());
        manager.attachPanel(this, containerView, full ? expandedHeight : (int) collapsedHeight, 0, 1003);
    }

    public void expand(boolean immediately) {
        expanded = true;
        applyHeight(true);
        collapsed = false;
    }

    public void collapse(boolean immediately) {
        expanded = false;
        applyHeight(false);
        collapsed = true;
        // headerBg looks the header up on the first getValue only; if containerView was still null
        // then, it stays null and this reset is skipped.
        View header = (View) headerBg.getValue();
        if (header != null) {
            header.setTranslationY(0.0f);
        }
    }
}
