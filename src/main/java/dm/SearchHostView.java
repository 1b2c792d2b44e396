/*
 * Builds and drives the keyboard's search bar: a row with the engine name, a single-line query
 * field and a close button, above a vertical list of suggestions. open puts the bar into the
 * candidate view of the switcher's session, resets it and starts its presenter. Key codes arrive
 * through onCodeInput, which edits the query and asks the presenter for suggestions on each
 * change. Suggestion lists arrive as message 1 on the main-thread handler, which rebuilds the
 * list. Enter or a tap on a suggestion hands the query to the presenter and then dismisses the
 * bar, which clears it and releases the presenter.
 */
package dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.websearch.SearchPresenter;
import app.websearch.SearchPresenterContract;
import app.websearch.SearchView;
import engine.SearchEngine;
import search.DataRecord;

/**
 * The keyboard's search bar, shown in the suggestion bar: the engine's name, the query typed on
 * the keyboard's keys (see {@link #onCodeInput}) and the suggestions its presenter loads for it.
 * Its handler shows a list of suggestions sent as message 1.
 */
public class SearchHostView extends FrameLayout implements SearchView {
    public final Context context;
    /**
     * The handler runs on the main looper, so handleMessage may change the suggestion views;
     * messages it does not take are passed on to the Handler's own handleMessage.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attached;
    public SearchPresenterContract presenter;
    /** Whether the engine can be switched: the configured set has more than one. */
    public boolean multipleEngines;
    /** Set when a query was handed on, before the bar is dismissed. */
    public boolean searchSubmitted;
    public final TextView engineView;
    public final EditText input;
    public final LinearLayout suggestionList;

    public SearchHostView(Context context) {
        super(context);
        this.context = context;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        engineView = new TextView(context);
        input = new EditText(context);
        input.setSingleLine(true);
        // Characters reach this field through onCodeInput, so focusing it must not bring up a soft
        // keyboard.
        input.setShowSoftInputOnFocus(false);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        // Closing dismisses without submitting, so searchSubmitted stays false after open.
        close.setOnClickListener(v -> dismiss());
        row.addView(engineView);
        // A width of 0 with weight 1 lets the query field take whatever width the engine name and
        // the close button leave in the row.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(close);
        suggestionList = new LinearLayout(context);
        suggestionList.setOrientation(LinearLayout.VERTICAL);
        column.addView(row);
        column.addView(suggestionList);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Opens the search bar of the current input view: made and put in the suggestion bar the first
     * time, with its presenter, then shown and started. Returns null without an input view.
     */
    public static SearchHostView open(InputViewSwitcher switcher) {
        GrammarCheckSession session = switcher.candidateController;
        if (session == null) {
            return null;
        }
        SearchHostView view = session.searchHostView;
        if (view == null) {
            view = new SearchHostView(session.context);
            session.searchHostView = view;
        }
        // The bar is added only while it has no parent, because a second addView of a view that
        // already has a parent throws. When the candidate view is not a ViewGroup the bar stays
        // unattached and isShowing returns false.
        if (view.getParent() == null && session.candidateView instanceof ViewGroup) {
            ((ViewGroup) session.candidateView).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // dismiss releases the presenter but keeps the reference, so a reopened bar reuses it and
        // start is called on it again. The next lines need view.presenter set by this point.
        if (view.presenter == null) {
            new SearchPresenter(view);
        }
        // Cleared so that a submission from an earlier opening does not count for this one.
        view.searchSubmitted = false;
        view.show();
        view.presenter.start();
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        // Visibility alone is not enough: a bar that was never added to the candidate view reports
        // false.
        return getVisibility() == VISIBLE && getParent() != null;
    }

    /** Hides the bar: the query and the suggestions are dropped and the presenter released. */
    public void dismiss() {
        setVisibility(GONE);
        // Calls input.setText directly rather than setText(text, true), so the empty query sends
        // no request for suggestions.
        input.setText("");
        suggestionList.removeAllViews();
        if (presenter != null) {
            presenter.release();
        }
    }

    public boolean hasInput() {
        return input.length() > 0;
    }

    public String getText() {
        return input.getText().toString();
    }

    /** Puts the text in the bar; with notify its suggestions are asked for. */
    public void setText(String text, boolean notify) {
        input.setText(text);
        // Moves the caret to the end, so the query always grows at its end.
        input.setSelection(input.length());
        if (notify && presenter != null) {
            presenter.requestSuggestions(text);
        }
    }

    public void setEngine(SearchEngine engine) {
        // A null engine leaves the name empty.
        engineView.setText(engine != null ? engine.name : "");
    }

    /**
     * A key of the keyboard while the bar is shown: a character is added to the query, delete
     * (-5) removes the last one, enter submits the query and closes the bar. Other codes are not
     * the bar's (false).
     */
    public boolean onCodeInput(int code) {
        String text = getText();
        // Enter arrives as '\n' (10); it submits even an empty query.
        if (code == '\n') {
            submit(text);
            return true;
        }
        if (code == -5) {
            if (text.length() > 0) {
                // offsetByCodePoints steps back one whole code point, so "a😀" (length 3) becomes
                // "a" and no half of a surrogate pair is left behind. On empty text nothing
                // changes, but the key still counts as handled.
                setText(text.substring(0, text.offsetByCodePoints(text.length(), -1)), true);
            }
            return true;
        }
        // Character.toChars throws IllegalArgumentException for a code above 0x10FFFF. Codes of 0
        // or below, other than -5, return false so the caller handles them.
        if (code > 0) {
            setText(text + new String(Character.toChars(code)), true);
            return true;
        }
        return false;
    }

    /** Hands the query to the presenter; the bar then closes, so the keys type in the fields again. */
    private void submit(String query) {
        if (presenter != null) {
            // The query goes to the presenter before dismiss releases it.
            presenter.submitQuery(query);
        }
        searchSubmitted = true;
        dismiss();
    }

    /** Message 1 carries the suggestions to show; a tap on one searches it. */
    private boolean handleMessage(Message msg) {
        // Returning false hands other message kinds on to the Handler.
        if (msg.what != 1) {
            return false;
        }
        // The list is rebuilt from scratch for each message, so rows from the last query never
        // stay.
        suggestionList.removeAllViews();
        // msg.obj must be a List of DataRecords; anything else makes these casts throw
        // ClassCastException.
        for (Object item : (List<?>) msg.obj) {
            DataRecord record = (DataRecord) item;
            TextView view = new TextView(context);
            record.bindText(view);
            view.setOnClickListener(v -> {
                record.reportClick(1);
                // notify is false because the text is submitted right away, so no new suggestion
                // request is made for it.
                setText(record.getText(), false);
                submit(record.getText());
            });
            suggestionList.addView(view);
        }
        return true;
    }
}
