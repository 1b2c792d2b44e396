/*
 * Decides whether one reported exception is logged. A class.method key already in
 * ExceptionReporter's recent queue is skipped. A key that matches a filter rule is recorded but
 * not logged. Any other key has its method and throwable logged. On every path except an odd rule
 * count, the key goes into the recent queue, so a repeat of the same point is not logged while the
 * key stays there.
 */
package app.errorlog;

import android.text.TextUtils;

import com.gclub.preff.liblog4c.Log4c;

import java.util.concurrent.Callable;

/**
 * 异常上报的任务
 */
public final class ExceptionReportTask implements Callable<Object> {

    /**
     * 类名
     */
    public final String className;

    /**
     * 方法名
     */
    public final String methodName;

    /**
     * 异常
     */
    public final Throwable throwable;

    public ExceptionReportTask(String className, String methodName, Throwable throwable) {
        this.className = className;
        this.methodName = methodName;
        this.throwable = throwable;
    }

    @Override
    public Object call() {
        String fullMethod = className + "." + methodName;
        // do/while(false) lets break jump straight to the shared offer below without logging.
        do {
            // 如果最近上报过相同的异常点，认为是重复上报，忽略
            if (ExceptionReporter.recentKeys.items.contains(fullMethod)) {
                break;
            }
            String[] rules = ExceptionReporter.filterRules;
            int filterRuleCount = rules.length;
            if (filterRuleCount != 0) {
                // Rules come as class/method pairs; an odd count throws, and this report ends
                // without logging.
                if (filterRuleCount % 2 != 0) {
                    throw new IllegalArgumentException(
                            "FILTER_CLASS_AND_METHOD array must container className and methodName");
                }
                for (int i = 0; i < filterRuleCount; i += 2) {
                    String className = rules[i];
                    String methodName = rules[i + 1];
                    // Three forms of match: exact class and method; the class with method word
                    // "class", for any method in it; or a class-name prefix with method word
                    // "package". For example, the pair (a/b/Foo, class) matches a/b/Foo.run.
                    if ((TextUtils.equals(this.className, className) && TextUtils.equals(this.methodName, methodName))
                            || (TextUtils.equals(this.className, className) && "class".equals(methodName))
                            || (this.className.startsWith(className) && "package".equals(methodName))) {
                        // Filtered keys are recorded as well, so the recent-key check above skips
                        // their repeats.
                        ExceptionReporter.recentKeys.offer(fullMethod);
                        return null;
                    }
                }
            }

            Log4c.e("ExceptionHandleAsm", "methodDescription: " + fullMethod);
            Log4c.e("ExceptionHandleAsm", throwable);
        } while (false);

        // 通过任务队列缓存，保证最近执行的任务异常点都不一样
        ExceptionReporter.recentKeys.offer(fullMethod);
        return null;
    }
}
