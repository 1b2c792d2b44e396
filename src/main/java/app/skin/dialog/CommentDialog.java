/*
 * Dialog fragment for rating and commenting on a skin. onCreateDialog makes the window resize for
 * the soft keyboard. onCreateView inflates the layout, reads skin_id from the arguments and keeps
 * the host activity. It then wires four listeners that each hold this dialog and read or change
 * its public view fields. Submit starts disabled; typing or rating re-enables it, and the submit
 * listener uses skinId, the text, the rating and activity.
 */
package app.skin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevel.kb.R;

import base.BaseDialogFragment;

public class CommentDialog extends BaseDialogFragment {
    public RatingBar ratingBar;
    public EditText commentInput;
    public Button submitButton;
    public TextView countText;
    public String skinId;
    /**
     * Host activity kept for the submit listener, which refreshes it when it is a
     * CustomSkinDetailActivity and then sets this field to null.
     */
    public Activity activity;
    public ScrollView scrollView;

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_custom_rate_layout, null);
        Bundle args = getArguments();
        // getArguments must be non-null here or this line throws; a missing skin_id key leaves
        // skinId null.
        skinId = args.getString("skin_id");
        activity = getActivity();
        
        scrollView = view.findViewById(R.id.scrollview);
        submitButton = view.findViewById(R.id.submit);
        countText = view.findViewById(R.id.number_count);
        ratingBar = view.findViewById(R.id.rating_bar);
        commentInput = view.findViewById(R.id.comment_content);
        
        submitButton.setEnabled(false);
        commentInput.addTextChangedListener(new CommentCharCounterWatcher(this));
        commentInput.setOnFocusChangeListener(new CommentFocusScrollListener(this));
        submitButton.setOnClickListener(new CommentSubmitClickListener(this));
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        
        return view;
    }
}
