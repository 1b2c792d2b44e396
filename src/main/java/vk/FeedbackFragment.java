/*
 * Inflates the form, gets the FeedbackViewModel scoped to the activity, and wires the add-media
 * and send buttons to it. It observes sending to enable or disable the send button, and result to
 * toast the outcome. Attachments live in the view model, so they outlast a recreated fragment
 * view. The picker's answer comes back through onActivityResult under REQUEST_PICK_MEDIA.
 */
package vk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.brirevel.kb.R;
import com.brirevel.kb.feature.feedback.mediapicker.MediaPickerActivity;

/**
 * The feedback form: what happened, a contact, and pictures picked with MediaPickerActivity. Send
 * (enabled while the text is not empty) hands them to the activity's FeedbackViewModel; success
 * closes the screen, a failure keeps the form for another try.
 */
public final class FeedbackFragment extends Fragment {
    public static final int REQUEST_PICK_MEDIA = 1;

    private FeedbackViewModel viewModel;
    private TextView attachmentsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With requireActivity() as owner, the state is shared with the hosting activity and
        // survives rotation. This must run before showAttachments, which reads the list.
        viewModel = new ViewModelProvider(requireActivity()).get(FeedbackViewModel.class);
        final EditText content = view.findViewById(R.id.feedback_content);
        final EditText contact = view.findViewById(R.id.feedback_contact);
        attachmentsView = view.findViewById(R.id.feedback_attachments);
        // Shows the current count at once, so attachments picked before a recreate are counted
        // again.
        showAttachments();
        view.findViewById(R.id.feedback_add_media).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(requireContext(), MediaPickerActivity.class), REQUEST_PICK_MEDIA);
            }
        });
        final View send = view.findViewById(R.id.feedback_submit);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace alone counts as empty and gets the toast
                // instead of a send. The contact is trimmed too and may be empty.
                String text = content.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(requireContext(), R.string.feedback_content_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                viewModel.send(text, contact.getText().toString().trim());
            }
        });
        viewModel.sending.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean busy) {
                // A null value counts as not busy, so the button is disabled only while sending is
                // exactly true.
                send.setEnabled(!Boolean.TRUE.equals(busy));
            }
        });
        viewModel.result.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ok) {
                if (ok == null) {
                    return;
                }
                // The result is cleared before acting on it, because LiveData hands its last value
                // to every new observer. Without this, a recreated view would toast again and,
                // after a success, finish the activity again.
                viewModel.result.setValue(null);
                Toast.makeText(requireContext(), ok ? R.string.feedback_sent : R.string.feedback_failed,
                        Toast.LENGTH_SHORT).show();
                if (ok) {
                    // Only success closes the activity. After a failure the form keeps its text
                    // and attachments, so the user can send again.
                    requireActivity().finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a Uri leaves the list as it
        // is. Each accepted pick adds one Uri, duplicates included.
        if (requestCode == REQUEST_PICK_MEDIA && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            viewModel.attachments.add(data.getData());
            showAttachments();
        }
    }

    private void showAttachments() {
        attachmentsView.setText(getString(R.string.feedback_attachments, viewModel.attachments.size()));
    }
}
