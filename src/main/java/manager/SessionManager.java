/*
 * An eager singleton whose final field holds the AccountSession instance, fixed when this class
 * initializes.
 */
package manager;

import session.AccountSession;

/** Reaches the keyboard's shared session. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public final AccountSession accountSession = AccountSession.getInstance();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
