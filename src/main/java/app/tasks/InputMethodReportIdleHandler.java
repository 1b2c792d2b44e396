package app.tasks;

import android.content.Context;
import android.os.MessageQueue;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.util.InputMethodUtil;

import utils.CrashReporter;

/**
 * On the first idle pass, records each label from InputMethodUtil.getInputMethodList as a separate
 * count event.
 */
public final class InputMethodReportIdleHandler implements MessageQueue.IdleHandler {
    public final AppContext app;

    public InputMethodReportIdleHandler(AppContext app) {
        this.app = app;
    }

    @Override
    public boolean queueIdle() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                for (InputMethodInfo info : InputMethodUtil.getInputMethodList(imm)) {
                    CountStatistics.count(200059, String.valueOf(info.loadLabel(app.getPackageManager())));
                }
            }
        };
        CrashReporter.execute(task, false);
        // Returning false removes the handler, so the report runs once.
        return false;
    }
}
