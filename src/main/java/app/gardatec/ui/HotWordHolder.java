package app.gardatec.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.minovik.R;

import app.tracking.VisibleItemScrollListener;

/**
 * Holder of the half-screen suggestion panel: the hot-word list in rootView, the search bar and
 * the recommend list in containerView. expanded decides how many hot-word rows show.
 */
public final class HotWordHolder {
    public final Context context;
    public View rootView;
    public View containerView;
    public boolean expanded;
    /** Report the visible items of the panel's two lists. */
    public VisibleItemScrollListener primaryScrollListener;
    public VisibleItemScrollListener secondaryScrollListener;
    public String query = "";
    private RecyclerView.Adapter<?> adapter;

    public HotWordHolder(Context context) {
        this.context = context;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The hot-word adapter, made on first use. */
    public RecyclerView.Adapter<?> getAdapter() {
        if (adapter == null) {
            adapter = (RecyclerView.Adapter<?>) new SearchSugProvider(this).y();
        }
        return adapter;
    }

    /** Shows every hot-word row: now when immediately, else after the current frame. */
    public void expand(boolean immediately) {
        setExpandedAndRedraw(true, immediately);
    }

    /** Shows the first hot-word rows only: now when immediately, else after the current frame. */
    public void collapse(boolean immediately) {
        setExpandedAndRedraw(false, immediately);
    }

    private void setExpandedAndRedraw(boolean expanded, boolean immediately) {
        if (immediately || rootView == null) {
            setExpanded(expanded);
            getAdapter().notifyDataSetChanged();
        } else {
            rootView.post(() -> setExpandedAndRedraw(expanded, true));
        }
    }

    /** The search field, or null while containerView is null. */
    public EditText getEditText() {
        return containerView != null ? (EditText) containerView.findViewById(R.id.edittext) : null;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
