package cc;

import v3.InputConnectionTracker;

/** Gives the account session the connection to the editor. */
public final class AccountRepository {
    public final InputConnectionTracker connectionTracker;

    public AccountRepository(InputConnectionTracker connectionTracker) {
        this.connectionTracker = connectionTracker;
    }
}
