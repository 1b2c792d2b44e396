/*
 * Stops the whole app. Every process listed by SessionUtils.getPids is killed except the calling
 * one, and then the calling process exits with status 1.
 */
package app.debug;

import android.content.Context;
import android.content.ContextWrapper;

import app.process.SessionUtils;

import java.util.Collection;

public final class KillProcessRunnable implements Runnable {

    public final Context context;

    public KillProcessRunnable(ContextWrapper contextWrapper) {
        this.context = contextWrapper;
    }


    @Override
    public final void run() {

        for (Integer value : (Collection<Integer>) SessionUtils.getPids(this.context).values()) {
            // The own pid is skipped because killing it inside the loop would end the loop before
            // the remaining processes were killed.
            if (value != android.os.Process.myPid()) {
                android.os.Process.killProcess(value);
            }
        }
        System.exit(1);
    }

}
