/*
 * Puts a tapped keyword chip's text into the preview page's search field.
 */
package com.brirevel.kb.inputview.lornelio;

import searchsuggest.SearchSuggestion;

/** A tapped keyword chip of the preview becomes the search text, which searches it. */
public final class PreviewActionListener implements LorneLioPreviewView.PageActionListener {
    public final LorneLioPreviewPage page;

    public PreviewActionListener(LorneLioPreviewPage page) {
        this.page = page;
    }

    @Override
    public void onSuggestionClick(SearchSuggestion suggestion) {
        page.searchEditText.setText(suggestion.text);
        // Places the caret after the new text so further typing extends the keyword.
        page.searchEditText.setSelection(page.searchEditText.length());
    }
}
