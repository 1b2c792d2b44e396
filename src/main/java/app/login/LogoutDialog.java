/*
 * Confirmation dialog for signing out. Cancel only closes it. Logout tells the shared LoginManager
 * to log out, passes a null account to a hosting SelfActivity, and then closes the dialog.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brirevel.kb.R;
import com.brirevel.kb.skins.self.SelfActivity;
import com.brirevel.kb.util.ContextStateUtil;

import auth.LoginManager;

import base.BaseDialogFragment;

public class LogoutDialog extends BaseDialogFragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View logoutView = View.inflate(getContext(), R.layout.logout_dialog, null);
        TextView cancelButton = (TextView) logoutView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LogoutDialog dialog = LogoutDialog.this;
                dialog.dismiss();
            }
        });

        TextView logoutButton = (TextView) logoutView.findViewById(R.id.logout);

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View blockClick) {
                // Logout runs before the host is told, so the host updates after the manager's
                // state has changed.
                LoginManager.getInstance().logout();
                LogoutDialog dialog = LogoutDialog.this;

                FragmentActivity args = dialog.getActivity();
                // Only a SelfActivity host is updated, and only while its context is still valid.
                // Other hosts, or an invalid context, skip the update, but the dialog still
                // closes.
                if (args instanceof SelfActivity && !ContextStateUtil.isContextInvalid(args)) {
                    ((SelfActivity) args).updateAccount(null);
                }
                LogoutDialog dialog2 = LogoutDialog.this;
                dialog2.dismiss();
            }
        });
        return logoutView;
    }
}
