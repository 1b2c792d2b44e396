/*
 * Builds the notice as a plain themed Dialog from a layout and wires both of its buttons to the
 * same listener.
 */
package voice;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.brirevel.kb.R;

/**
 * The voice-input notice shown over Voice2SettingActivity: voice typing goes through the device's
 * voice service. Its OK and cancel buttons both go to clickListener, which closes the host screen.
 */
public class VoiceSettingFragment extends DialogFragment {
    public View.OnClickListener clickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.dialogNoTitle);
        View content = View.inflate(requireContext(), R.layout.dialog_voice_setting, null);
        // clickListener is read here, so it must be set before the dialog is created; if it is
        // null, neither button does anything.
        content.findViewById(R.id.ok).setOnClickListener(clickListener);
        content.findViewById(R.id.cancel).setOnClickListener(clickListener);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
