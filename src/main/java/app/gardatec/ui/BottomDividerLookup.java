/*
 * A Kotlin Function0 that finds the divider view inside the panel's container each time invoke
 * runs.
 */
package app.gardatec.ui;

import android.view.View;

import com.minovik.R;

/** The recommend_page_divider under the half-screen panel's list, or null until initView has inflated it. */
public final class BottomDividerLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HalfSugPanel panel;

    public BottomDividerLookup(HalfSugPanel panel) {
        super(0);
        this.panel = panel;
    }

    @Override
    public final Object invoke() {
        View view = this.panel.containerView;
        // Looked up on every call rather than cached, so it follows whatever container the panel
        // holds at the time.
        return view != null ? view.findViewById(R.id.recommend_page_divider) : null;
    }
}
