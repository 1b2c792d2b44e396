/*
 * Holds the GIF preview list and fills a sibling flow layout with tappable keyword chips. The flow
 * layout is looked up in the parent by id when the view is attached, so chips can only appear
 * after the view is attached to a parent that holds it. setETSuggestions replaces all chips. Each
 * chip passes its suggestion to whichever page action listener is set at the moment it is tapped.
 */
package com.brirevel.kb.inputview.lornelio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import action.KeyboardActionHandler;

import com.brirevel.kb.emotion.R;
import com.brirevel.kb.inputview.lornelio.widget.FlowLayout;

import java.util.List;

import searchsuggest.SearchSuggestion;

/**
 * The GIF preview list above the keyboard while the emoji search is typed, with its row of
 * keyword chips (the flow layout beside it in the panel); a tapped chip goes to the page action
 * listener.
 */
public final class LorneLioPreviewView extends RecyclerView {
    /** The horizontal layout of the preview list. */
    public static final class PreviewLayoutManager extends LinearLayoutManager {
        public PreviewLayoutManager(Context context) {
            super(context);
        }
    }

    /** Told of a tapped keyword chip. */
    public interface PageActionListener {
        void onSuggestionClick(SearchSuggestion suggestion);
    }

    public List<SearchSuggestion> suggestionList;
    public boolean hasSuggestions;
    public FlowLayout flowLayout;
    public KeyboardActionHandler listener;
    public PageActionListener pageActionListener;

    public LorneLioPreviewView(Context context) {
        super(context);
    }

    public LorneLioPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup happens once. A view attached without such a parent keeps flowLayout null;
        // suggestions are then still stored, but no chips are built.
        if (flowLayout == null && getParent() instanceof View) {
            flowLayout = ((View) getParent()).findViewById(R.id.emoji_search_suggestions);
        }
    }

    public void setListener(KeyboardActionHandler listener) {
        this.listener = listener;
    }

    public void setOnScrollStateListener(OnScrollListener listener) {
        // Clearing first keeps only the latest scroll listener, so setting one again does not add
        // a second.
        clearOnScrollListeners();
        addOnScrollListener(listener);
    }

    public void setPageActionListener(PageActionListener listener) {
        this.pageActionListener = listener;
    }

    /** Shows the keyword chips of the search text. */
    public void setETSuggestions(List<SearchSuggestion> suggestions) {
        suggestionList = suggestions;
        // A null or empty list counts as no suggestions: the old chips are removed and none are
        // added.
        hasSuggestions = suggestions != null && !suggestions.isEmpty();
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        if (hasSuggestions) {
            addSuggestionViews(suggestions);
        }
    }

    /** Adds a chip for each suggestion to the flow layout. */
    public void addSuggestionViews(List<SearchSuggestion> suggestions) {
        if (flowLayout == null) {
            return;
        }
        // This is 8 dp in pixels, truncated: at density 2.75 it gives 22 px on the sides and 11 px
        // above and below.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (final SearchSuggestion suggestion : suggestions) {
            TextView chip = new TextView(getContext());
            chip.setText(suggestion.text);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(padding, padding / 2, padding, padding / 2);
            chip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after the chips were
                    // built still gets the tap.
                    if (pageActionListener != null) {
                        pageActionListener.onSuggestionClick(suggestion);
                    }
                }
            });
            flowLayout.addView(chip);
        }
    }
}
