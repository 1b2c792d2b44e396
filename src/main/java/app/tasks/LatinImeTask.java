package app.tasks;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.errorlog.ExceptionReporter;
import app.skin.util.PrefUtils;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.predict.PredictHelper;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.MainThreadUtil;

import compose.ComposingWord;
import session.AccountSession;
import predict.PredictTask;
import app.gardatec.ui.ActionRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Task 0 reports the installed non-system apps; any other task id starts a prediction
 * for the current text when it is short enough and nothing is selected.
 */
public final class LatinImeTask implements Callable {
    public final int taskId;
    public final Object target;

    public LatinImeTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public Object call() {
        switch (taskId) {
            case 0:
                // Task 0 needs a LatinIME as target and every other id needs a PredictHelper, so a
                // mismatched target throws ClassCastException.
                LatinIME ime = (LatinIME) target;
                PackageManager pm = ime.getPackageManager();
                List<String> packageNames = new ArrayList<>();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                try {
                    // Queries launcher activities with flags 0; system apps are skipped, and a
                    // package with several main activities is listed once, in first-seen order.
                    for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
                        String packageName = ri.activityInfo.packageName;
                        if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
                        if (!packageNames.contains(packageName)) {
                            packageNames.add(packageName);
                        }
                    }
                } catch (Exception e) {
                    // A failure mid-query still sends whatever packages were collected before it.
                    ExceptionReporter.report("com/brirevel/kb/LatinIME", "lambda$onWindowHidden$6", e);
                    DebugFlags.logException(e);
                }
                StatisticEvent collectEvent = new StatisticEvent(201455);
                collectEvent.put(packageNames, "appList");
                collectEvent.send();
                // Stores the send time, in epoch milliseconds, under the report-time key.
                PrefUtils.putLong(System.currentTimeMillis(), ime, "key_report_installed_applications_time");
                return null;
            default:
                PredictHelper wordComposer = (PredictHelper) target;
                // The session's input state must be a ComposingWord for both reads below.
                CharSequence composing = ((ComposingWord) AccountSession.getInstance().inputState).getText();
                if (!TextUtils.isEmpty(composing)) {
                    if (!TextUtils.isEmpty(composing.toString().trim())) {
                        // The trimmed length must be at most 20. For example, "  hello  " trims to
                        // 5 and qualifies, while 21 characters falls through.
                        if (composing.toString().trim().length() <= 20) {
                            if (TextUtils.isEmpty(((ComposingWord) AccountSession.getInstance().inputState).getSelectedText())) {
                                MainThreadUtil.post(new PredictTask(3, wordComposer, composing));
                                return kotlin.Unit.INSTANCE;
                            }
                        }
                    }
                }
                // Empty, blank or overlong text, or any selection, ends here instead of starting a
                // prediction.
                MainThreadUtil.post(new ActionRunnable(wordComposer, 5));
                return kotlin.Unit.INSTANCE;
        }
    }
}
