/*
 * Entry point for reporting a caught exception with its class path and method name. When the
 * reporting switch is on, it wraps the three values in an ExceptionReportTask and posts it to the
 * event bus. The task reads the two shared tables here: recentKeys, to skip repeats, and
 * filterRules, to drop listed points without logging.
 */
package app.errorlog;

import app.async.EventBus;
import app.collections.BoundedQueue;
import app.switches.ExceptionReportSwitch;
import app.tasks.AppContext;

public final class ExceptionReporter {

    /**
     * Holds "class.method" keys of recent reports, with capacity 20; ExceptionReportTask checks
     * membership before logging and adds each key it handles.
     */
    public static final BoundedQueue<String> recentKeys = new BoundedQueue<>(20);

    /*
     * 不上报的异常点，按类名、方法名成对排列；方法名为 class 时匹配整个类，为 package 时按类名前缀匹配
     */
    public static final String[] filterRules = new String[]{
            "com/brirevel/kb/util/NetworkStatisticInterceptor",
            "intercept",
            "com/brirevel/kb/common/util/GlideUtils",
            "downloadOnly",
            "com/brirevel/kb/common/cache/DiskLruCache",
            "readJournal",
            "com/brirevel/kb/minovik/MinovikEntryShell",
            "onDestroy",
            "com/brirevel/kb/common/pasta/TokenManager",
            "updateTokenOfSettings",
            "com/brirevel/kb/common/util/PackageUtils",
            "checkAppExist",
            "com/brirevel/kb/skins/FloatViewHandler",
            "class",
            "com/android/inputmethod/latin/utils/TargetPackageInfoGetterTask",
            "class",
            "com/brirevel/kb/common/network/NetworkUtils$DownloadTask",
            "class",
            "com/brirevel/kb/common/network/NetworkUtils2$DownloadTask",
            "class",
            "com/brirevel/kb/http/promise/PromiseProcessor",
            "class",
            "com/brirevel/kb/common/network/NetworkUtils",
            "class",
            "com/preff/kb/common/network/NetworkUtils2",
            "class",
            "com/brirevel/kb/detection/XposedDetector",
            "class",
            "com/brirevel/kb/detection/RootDetector",
            "class",
            "com/brirevel/kb/detection/FridaDetector",
            "class",
            "com/brirevel/kb/detection/QEMUDetector",
            "class",
    };

    /**
     * The switch is checked on each call, so turning it off stops new tasks at once; tasks already
     * posted do not check it again.
     */
    public static void report(String className, String methodName, Throwable throwable) {
        // 开关检测
        if (!ExceptionReportSwitch.isEnabled(AppContext.getInstance())) {
            return;
        }
        // 提交到异步任务处理
        EventBus.post(new ExceptionReportTask(className, methodName, throwable));
    }
}
