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

    /** No ad network is linked into this build, so a request never fills: the response is null. */
    @Override
    public void run() {
        callback.onResult(pid, null);
    }
}
