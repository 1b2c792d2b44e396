package auth;

import session.AccountSession;

/** Holds the sign-in providers, the one in use, and signs the account out. */
public final class LoginManager {
    private static LoginManager instance;

    /** Built on first use of each provider and kept. */
    public FacebookLoginStrategy facebookStrategy;
    public GoogleLoginStrategy googleStrategy;
    /** The provider of the latest login. */
    public LoginStrategy current;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Signs out: the session no longer holds an account. */
    public void logout() {
        AccountSession.getInstance().currentUser = null;
    }
}
