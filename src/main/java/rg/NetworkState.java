/*
 * Holds one shared read-write lock; SettingsLoader holds its write lock for a whole
 * fetch-and-store run.
 */
package rg;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Shared by the loads that a connectivity change starts: one SettingsLoader stores at a time. */
public final class NetworkState {
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private NetworkState() {
    }
}
