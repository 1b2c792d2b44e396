/*
 * Keeps CommentDialog's counter, submit button and input background in step with the comment text
 * after every edit, using a 200-character limit. Above 200 the counter turns #8AFF0000 and submit
 * is disabled. From 1 to 200 the counter uses #4D000000, submit is enabled and the stroked
 * background is shown. At 0 submit is disabled again and the plain background returns.
 */
package app.skin.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.brirevel.kb.R;

public final class CommentCharCounterWatcher implements TextWatcher {
    public final CommentDialog dialog;

    public CommentCharCounterWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence seq, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence seq, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String countText = String.format("%d/200", editable.toString().length());
        CommentDialog d = dialog;
        d.countText.setText(countText);
        int len = editable.toString().length();
        // Example: 201 characters shows "201/200" and disables submit, while 200 shows "200/200"
        // and enables it; the empty case below overrides the enable for length 0.
        if (len > 200) {
            d.countText.setTextColor(Color.parseColor("#8AFF0000"));
            d.submitButton.setEnabled(false);
        } else {
            d.countText.setTextColor(Color.parseColor("#4D000000"));
            d.submitButton.setEnabled(true);
        }
        if (len > 0) {
            d.commentInput.setBackgroundDrawable(d.getContext().getResources().getDrawable(R.drawable.background_gray_corners_stroke));
        } else {
            d.submitButton.setEnabled(false);
            d.commentInput.setBackgroundDrawable(d.getContext().getResources().getDrawable(R.drawable.background_gray_corners));
        }
    }
}
