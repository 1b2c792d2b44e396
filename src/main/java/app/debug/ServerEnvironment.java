/*
 * Tracks which server environment the app talks to as an index into environmentNames.
 * setEnvironment stores a new index in DebugPreferences and restarts the app; loadEnvironment
 * reads that value back.
 */
package app.debug;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.process.SessionUtils;

import com.brirevel.kb.util.DebugFlags;

public final class ServerEnvironment {
    public static final String[] environmentNames = {"线上环境", "测试环境", "预发布环境", "开发环境"};
    /**
     * Before anything is loaded, the value is 1 with debug on, which isTestEnvironment treats as
     * the test environment, and 0 otherwise.
     */
    public static int environment = DebugConfig.enabled ? 1 : 0;

    public static void loadEnvironment(int devEnvironment, Context context) {
        if (DebugConfig.enabled || devEnvironment % 2 != 1) {
            // The -1 default marks that nothing was saved, and it is turned into 0 on the next
            // line.
            environment = DebugPreferences.getInstance(context).prefs.getInt("server_environment", -1);
            if (environment == -1) {
                 environment = 0;
            }
        }
    }

    /** A debug build. */
    public static boolean isDebug() {
        return DebugConfig.enabled;
    }

    public static boolean isTestEnvironment() {
        return environment == 1;
    }

    public static void restartApp(ContextWrapper context) {
        Toast.makeText(context, "必须重启APP，10 秒后自动重启", Toast.LENGTH_SHORT).show();
        if (DebugFlags.enabled) {
            SessionUtils.clearSessions(context);
        }
        // The restart runs on the main looper 10,000 ms after the toast, matching the 10 seconds
        // the toast announces; KillProcessRunnable then ends every app process.
        new Handler(Looper.getMainLooper()).postDelayed(new KillProcessRunnable(context), 10000L);
    }

    public static void setEnvironment(int newEnvironment, ContextWrapper context) {
        // The range 0 to 3 matches the four entries of environmentNames. Out-of-range values, or a
        // disabled debug switch, change nothing and trigger no restart.
        if (DebugConfig.enabled && newEnvironment >= 0 && newEnvironment <= 3) {
            environment = newEnvironment;
            DebugPreferences.getInstance(context).putInt(newEnvironment, "server_environment");
            restartApp(context);
        }
    }
}
