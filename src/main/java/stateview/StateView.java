/*
 * A frame that holds exactly one child at a time, chosen by showState from the page's factory
 * methods. The content view is built once and reused. Loading and error views are built anew on
 * every switch.
 */
package stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import page.ConvenientPage;

/** Shows one of a page's views: its loading view, its content or its error view. */
public final class StateView extends FrameLayout {
    public static final int LOADING = 0;
    public static final int CONTENT = 1;
    public static final int ERROR = 2;

    private final ConvenientPage page;
    /** The page's content, made once and kept while other states show. */
    private View contentView;
    /**
     * -1 until showState has shown a view; after that it names the state on screen, since it is
     * updated only when a view was given.
     */
    public int state = -1;

    public StateView(Context context, ConvenientPage page) {
        super(context);
        this.page = page;
    }

    /** Shows the view of the state; a page that gives no view for it keeps the current one. */
    public void showState(int state) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view;
        if (state == CONTENT) {
            if (contentView == null) {
                // Built on the first CONTENT only; later calls attach the same view again, with
                // its contents kept.
                contentView = page.createContentView(inflater, this);
            }
            view = contentView;
        } else if (state == LOADING) {
            view = page.createLoadingView(inflater, this);
        } else {
            view = page.createErrorView(inflater, this);
        }
        // Returning before removeAllViews keeps the current child and state when the page gives no
        // view.
        if (view == null) {
            return;
        }
        this.state = state;
        // The reused content view must be detached before it is added again, and removing every
        // child does that.
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
