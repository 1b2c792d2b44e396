/*
 * Lists the running processes that share this app's uid, and can end every one of them except the
 * current process.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's running processes (one session each). */
public final class SessionUtils {
    private SessionUtils() {
    }

    /** Process name to pid of each running process of this app. */
    public static Map<String, Integer> getPids(Context context) {
        Map<String, Integer> pids = new HashMap<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both end in an empty map.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only processes with this app's uid are kept. When several processes share one
                // name, the last one listed wins.
                if (process.uid == Process.myUid()) {
                    pids.put(process.processName, process.pid);
                }
            }
        }
        return pids;
    }

    /** Ends the app's other processes; this one keeps running. */
    public static void clearSessions(Context context) {
        for (int pid : getPids(context).values()) {
            // Skips its own pid so the caller keeps running.
            if (pid != Process.myPid()) {
                Process.killProcess(pid);
            }
        }
    }
}
