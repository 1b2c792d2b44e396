package auth;

import androidx.fragment.app.FragmentActivity;

import com.brirevel.kb.R;
import com.brirevel.kb.util.ContextStateUtil;
import com.brirevel.kb.util.ToastUtil;

import app.login.LoadingDialog;

/**
 * Follows one login on the screen that started it: the loading dialog while it runs, and a toast
 * when it fails.
 */
public final class LoginResultListener {
    public final LoginManager loginManager;
    public final FragmentActivity activity;
    /** 1 Facebook, 2 Google, as LoginDialog numbers them. */
    public final int providerType;
    private LoadingDialog loadingDialog;

    public LoginResultListener(LoginManager loginManager, FragmentActivity activity, int providerType) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.providerType = providerType;
    }

    /** The login has started: shows the loading dialog, whose cancel cancels the login. */
    public void onStart() {
        if (ContextStateUtil.isContextInvalid(activity)) {
            return;
        }
        loadingDialog = new LoadingDialog();
        loadingDialog.cancelCallback = new LoginFlow(loginManager);
        loadingDialog.show(activity.getSupportFragmentManager(), "LoadingDialog");
    }

    /** The login failed: closes the loading dialog and says so. */
    public void onFailure() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
        ToastUtil.getInstance().show(R.string.login_failed, 0);
    }
}
