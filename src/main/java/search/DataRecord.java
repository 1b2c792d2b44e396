/*
 * The contract for suggestion-list entries: implementations supply only getText, while binding and
 * click reporting have defaults that show the text and report nothing.
 */
package search;

import android.widget.TextView;

/**
 * One entry of a search suggestion list: a loaded suggestion or a stored history query.
 */
public interface DataRecord {
    /** The text the entry searches for. */
    String getText();

    /** Shows the entry in the given view; plain entries show their text. */
    default void bindText(TextView textView) {
        textView.setText(getText());
    }

    /** Reports a click on the entry; source 1 the keyboard's search bar, 2 the web search page. */
    default void reportClick(int source) {
    }
}
