/*
 * Binder interface that only signals the remote side, with no arguments. Its call may throw
 * RemoteException.
 */
package ipc;

import android.os.IInterface;
import android.os.RemoteException;

/** Callback that a remote process hands over through a binder; the other side calls notifyCallback. */
public interface TaskCallback extends IInterface {
    void notifyCallback() throws RemoteException;
}
