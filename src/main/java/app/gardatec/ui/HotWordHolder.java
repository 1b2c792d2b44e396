/*
 * Keeps the hot-word panel's state and redraws its list when that state changes. expand and
 * collapse set expanded, then notify the adapter, which is made on first use; this happens at once
 * or through a post on rootView, so it lands after the current frame. setQuery and pickWord keep
 * query and the search field in step, and pickWord also writes the word into the field being typed
 * in.
 */
package app.gardatec.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.minovik.R;

import adapter.HotWordAdapter;
import app.tracking.VisibleItemScrollListener;
import input.InputHandler;
import keyboard.KeyboardInputHandler;
import session.AccountSession;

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
    /**
     * Starts empty, so readers see a string even before any query is set.
     */
    public String query = "";
    private HotWordAdapter adapter;

    public HotWordHolder(Context context) {
        this.context = context;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The hot-word adapter, made on first use. */
    public HotWordAdapter getAdapter() {
        if (adapter == null) {
            // Made once per holder; the cast expects SearchSugProvider's invoke to return a
            // HotWordAdapter for this holder.
            adapter = (HotWordAdapter) new SearchSugProvider(this).invoke();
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
        // With no rootView there is nothing to post to, so the change applies at once. The posted
        // call passes immediately as true, so it redraws on its own turn and never posts again.
        if (immediately || rootView == null) {
            setExpanded(expanded);
            getAdapter().notifyDataSetChanged();
        } else {
            rootView.post(() -> setExpandedAndRedraw(expanded, true));
        }
    }

    /** The search field, or null while containerView is null. */
    public EditText getEditText() {
        // Looked up again on every call, so it follows whatever layout containerView holds at that
        // moment.
        return containerView != null ? (EditText) containerView.findViewById(R.id.edittext) : null;
    }

    /** The query, shown in the search bar's field. */
    public void setQuery(String query) {
        this.query = query;
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(query);
        }
    }

    /** A tapped hot word becomes the text of the field being typed in, and the query. */
    public void pickWord(String word) {
        // With no input handler the typed field is left alone and only the query changes; the cast
        // expects the session's handler to be a KeyboardInputHandler.
        InputHandler inputHandler = AccountSession.getInstance().inputHandler;
        if (inputHandler != null) {
            ((KeyboardInputHandler) inputHandler).setText(word);
        }
        setQuery(word);
    }
}
