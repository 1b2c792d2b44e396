/*
 * Stand-in for the ad network's request for one placement id (pid), which this build does not
 * link: a request never fills, so the callback always hears that no ad came back (null).
 */
package app.remote;

import callback.PidCallback;

/** Requests an ad for one pid and hands the answer to the callback. */
public final class CallbackRequestTask implements Runnable {
    public final String pid;
    public final PidCallback callback;

    public CallbackRequestTask(String pid, PidCallback callback) {
        this.pid = pid;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(pid, null);
    }
}
