/*
 * Binds each word of the current list to a fixed-height, single-line, centred TextView. The owning
 * dialog sets suggestedWords and listener directly. A tap first hands the word's info to the
 * listener and then runs onPicked, which the dialog uses to close the list.
 */
package suggestionbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tracking.DisplayMetricsHelper;
import keyboardview.SuggestionListener;
import latin.SuggestedWords;
import latin.SuggestedWords.SuggestedWordInfo;

/** The words of the more-suggestions list, one cell a word; a tap picks the word. */
public class MoreSuggestionsAdapter extends RecyclerView.Adapter<MoreSuggestionsAdapter.WordHolder> {
    /** The list shown; null shows nothing. */
    public SuggestedWords suggestedWords;
    public SuggestionListener listener;
    /** Run after a word was picked, to close the list. */
    final Runnable onPicked;

    MoreSuggestionsAdapter(Runnable onPicked) {
        this.onPicked = onPicked;
    }

    @Override
    public int getItemCount() {
        // Gives 0 when either the list or its infoList is null, so no cell is bound and getInfo is
        // never reached.
        return this.suggestedWords != null && this.suggestedWords.infoList != null ? this.suggestedWords.infoList.size() : 0;
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setSingleLine(true);
        // Each cell is full width and 48dp high, converted to pixels for the parent's display.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayMetricsHelper.dpToPx(parent.getContext(), 48f)));
        return new WordHolder(text);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        // Relies on the same list getItemCount counted. After suggestedWords is replaced, a notify
        // is needed to keep positions in range.
        final SuggestedWordInfo info = this.suggestedWords.getInfo(position);
        holder.text.setText(info.word);
        // info is captured at each bind, so a recycled cell always reports the word it shows now.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.pickSuggestion(info);
                }
                // Runs even without a listener, so every tap closes the list.
                onPicked.run();
            }
        });
    }

    /**
     * Holds the cell's TextView so binding skips a view lookup.
     */
    static final class WordHolder extends RecyclerView.ViewHolder {
        final TextView text;

        WordHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
