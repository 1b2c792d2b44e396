package auth;

import app.login.LoadingDialog;

/** The running login, as its loading dialog knows it: cancelling the dialog cancels the login. */
public final class LoginFlow implements LoadingDialog.CancelCallback {
    public final LoginManager loginManager;

    public LoginFlow(LoginManager loginManager) {
        this.loginManager = loginManager;
    }
}
