/*
 * Single search suggestion that shows its word, as HTML when it has a prefix, and reports clicks
 * by source. bindText fills displayText with the rendered plain text, which getText then prefers,
 * so getText returns the raw word until a prefixed suggestion has been bound.
 */
package search;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.brirevel.kb.common.statistic.CountStatistics;

public final class SearchSug extends BaseItem implements DataRecord {
    public String displayText;
    public String prefix;
    public int type;
    public String word;

    @Override
    public final String getText() {
        // Both must be non-empty, so a suggestion without a prefix always returns word.
        if (!TextUtils.isEmpty(this.prefix) && !TextUtils.isEmpty(this.displayText)) {
            return this.displayText;
        }
        return this.word;
    }

    @Override
    public final void bindText(TextView textView) {
        if (textView == null || TextUtils.isEmpty(this.word)) {
            return;
        }
        if (TextUtils.isEmpty(this.prefix)) {
            textView.setText(this.word);
            return;
        }
        // With a prefix the word is treated as HTML: "<b>ca</b>t" shows ca in bold and stores
        // "cat" as displayText.
        textView.setText(Html.fromHtml(this.word));
        this.displayText = textView.getText().toString();
    }

    @Override
    public final void reportClick(int source) {
        if (source == 1) {
            if (TextUtils.isEmpty(this.prefix)) {
                CountStatistics.count(100700, null);
                return;
            }
            String text = getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            CountStatistics.count(200504, text);
            return;
        }
        if (source == 2) {
            if (TextUtils.isEmpty(this.prefix)) {
                CountStatistics.count(100703, null);
                return;
            }
            String text = getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            CountStatistics.count(200505, text);
            return;
        }
        if (source != 3) {
            return;
        }
        CountStatistics.count(200526, this.word);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<?> ownClass = SearchSug.class;
            // Requires an exact class match and equal words, with two null words counting as
            // equal; id and prefix are ignored.
            if (ownClass == cls) {
                String word = this.word;
                String otherWord = ((SearchSug) obj).word;
                if (word != null) {
                    return word.equals(otherWord);
                }
                if (otherWord == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SearchSug{id='");
        builder.append(this.id);
        builder.append("', word='");
        builder.append(this.word);
        builder.append("', prefix='");
        builder.append(this.prefix);
        builder.append("'}");
        return builder.toString();
    }
}
