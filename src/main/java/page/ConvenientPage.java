/*
 * A base for sticker-panel pages, which can show themselves in two ways. A page can override
 * createView outright, or keep the default, which wraps the page in a StateView built with the
 * page itself. hasContent chooses the first state shown, and refresh chooses it again on the
 * existing StateView. Attaching and detaching that view are passed on to the page's own hooks,
 * which do nothing unless overridden.
 */
package page;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.util.PowerSaveUtils;

import stateview.StateView;

/**
 * A page of the keyboard's sticker panel: it builds its own view and names itself by a key such
 * as "sticker｜<pack>". A page that loads its content may instead give the content, loading and
 * error views; the default view then shows one of them in a StateView.
 */
public abstract class ConvenientPage {
    /** The context the page was made with; null for pages that take it in createView. */
    public Context context;
    /** The view that shows the page's loading, content or error view; set by createView. */
    public StateView stateView;

    public ConvenientPage() {
    }

    public ConvenientPage(Context context) {
        this.context = context;
    }

    /**
     * A StateView over the page's views: the content once the page has some, else the loading
     * view. The page hears when the view is attached to and detached from the window.
     */
    public View createView(Context context) {
        // Replaces any earlier stateView, so refresh acts on the view that was made last.
        stateView = new StateView(context, this);
        // The listener passes both events on to the page's hooks. ConvenientPage.this is needed
        // because the listener's methods have the same names as the page's hooks.
        stateView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ConvenientPage.this.onViewAttachedToWindow(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ConvenientPage.this.onViewDetachedFromWindow(v);
            }
        });
        // Because hasContent is false by default, a new page opens on its loading view unless a
        // subclass overrides hasContent.
        stateView.showState(hasContent() ? StateView.CONTENT : StateView.LOADING);
        return stateView;
    }

    /** The page's key, also reported with the picks made on it. */
    public abstract String getPageKey();

    /** Whether the page has content to show instead of the loading view. */
    public boolean hasContent() {
        return false;
    }

    /** The page's content; null when it has none. */
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        // Returns null by default, to go with the default hasContent of false; a subclass that
        // reports content overrides both methods.
        return null;
    }

    /** A spinner, shown while the content loads. */
    public View createLoadingView(LayoutInflater inflater, ViewGroup group) {
        // The spinner is centred in a frame with wrap-content size, so it keeps its natural size
        // instead of stretching across the page.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(new ProgressBar(inflater.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    /** Shown when nothing could be loaded: the power-save notice in power-save mode, else a short text. */
    public View createErrorView(LayoutInflater inflater, ViewGroup group) {
        // Power-save mode is checked first, so its notice replaces the generic failure text.
        if (PowerSaveUtils.isPowerSaveMode2(inflater.getContext())) {
            return PowerSaveUtils.createPowerSaveView(inflater, group, false);
        }
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.convenient_page_load_failed);
        return text;
    }

    /** Loads the page's content again. */
    public void refresh() {
        // Before createView has run there is no StateView, and refresh does nothing.
        if (stateView != null) {
            // Chooses only between content and loading; the error state is never chosen here.
            stateView.showState(hasContent() ? StateView.CONTENT : StateView.LOADING);
        }
    }

    /** The page is brought to the front of the panel. */
    public void onShow(boolean needShowAnim) {
    }

    public void onViewAttachedToWindow(View view) {
    }

    public void onViewDetachedFromWindow(View view) {
    }
}
