/*
 * A template for panel pages: getView records the context and then delegates to the subclass's
 * createView.
 */
package sj;

import android.content.Context;
import android.view.View;

/**
 * A page of the keyboard's panels that builds its view from a context it keeps. The panel calls
 * onVisibilityChanged when the page is shown or hidden and release when it is dropped.
 */
public abstract class BasePage {
    /** The context the page's view was built with. */
    public Context context;

    /** Builds the page's view. */
    public abstract View createView(Context context);

    /** The page's title; null when it has none. */
    public abstract String getTitle();

    /** Frees what the page holds. */
    public abstract void release();

    /** Builds the page's view and keeps the context for the page's clicks. */
    public View getView(Context context) {
        // The context is set before createView so the subclass can use the field while building;
        // each call replaces it.
        this.context = context;
        return createView(context);
    }

    public void onVisibilityChanged(boolean visible) {
    }
}
