/*
 * Dialog fragment that shows a loading message and an animated image while a login runs. The back
 * button can cancel it, but taps outside cannot. When it is cancelled, it marks the current
 * strategy of the login flow's manager as cancelled through cancelCallback.
 */
package app.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brirevel.kb.R;

import auth.LoginFlow;

import base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {
    /**
     * Set by the owner before the dialog is shown; when null, cancelling only closes the dialog.
     */
    public CancelCallback cancelCallback;

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        CancelCallback cancelCallback = this.cancelCallback;
        if (cancelCallback != null) {
            // The callback must be a LoginFlow or this cast throws. The flag set here is cleared
            // again by LoginDialog.loginWithProvider before each new login.
            LoginFlow loginFlow = (LoginFlow) cancelCallback;
            loginFlow.loginManager.current.setCancelled(true);
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.loading_dialog_view, null);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        String loadingText = getString(R.string.dialog_loading);
        tipTextView.setText(loadingText);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.skin_picker_loading);
        image.startAnimation(loadingAnimation);
        // Back press cancels the dialog and triggers onCancel; the outside-touch guard below keeps
        // stray taps from cancelling the login.
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        return view;
    }

    public interface CancelCallback {
    }
}
