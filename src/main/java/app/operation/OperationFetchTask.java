/*
 * Background job that fetches operation data from the server at most once a day and then
 * reschedules itself through WorkManager. When the feature flag, the user preference, the request
 * policy and the network all allow it, it builds a query URL carrying the stored server version.
 * It parses the reply and hands the data object to the OperationManager singleton. Whatever the
 * fetch outcome, it then replaces any pending OperationWorker job with a new one-shot job, whose
 * delay depends on the current operation's period.
 */
package app.operation;

import android.content.Context;
import android.os.Build;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.config.AppFlavorConfig;
import com.brirevel.kb.common.push.OperationWorker;
import com.brirevel.kb.inputview.candidate.data.OperationInfoBean;
import com.brirevel.kb.util.AreaUtil;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.OperationUtils;

import app.tasks.AppContext;
import app.tasks.Constants;
import app.errorlog.ExceptionReporter;
import network.NetworkUtils;
import policy.RequestPolicy;
import storage.DataStore;
import app.skin.util.PrefUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;


public final class OperationFetchTask implements Callable {
    public final Context context;

    public OperationFetchTask(AppContext context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");

        OperationManager manager = OperationManager.getInstance();
        if (AppFlavorConfig.IS_OPERATION_OPEN) {
            boolean isOpen = PrefUtils.getBoolean(AppContext.getInstance(), "key_open_operation", true);
            // The absolute difference keeps the 24-hour gap (86400000 ms) even if the clock moved
            // backwards, and the default of 0 lets the first run pass. The time is saved only
            // after a code 200 reply, so a failed fetch is retried on the next run.
            if (isOpen && Math.abs(PrefUtils.getLong(0L, AppContext.getInstance(), "key_last_miui_icon_time") - System.currentTimeMillis()) >= 86400000L) {
                AppContext appContext = AppContext.getInstance();
                if (RequestPolicy.isAllowed() && NetworkUtils.isNetworkAvailable(appContext)) {
                    StringBuffer urlBuilder = new StringBuffer(Constants.Links.OPERATION_URL);
                    StringBuffer queryBuilder = urlBuilder.append("?channel=1").append("&cId=").append(PrefUtils.getUuid(appContext)).append("&e=").append(AppContext.edition).append("&s=bd").append("&v=");
                    HashMap operationCache = OperationUtils.operationCache;
                    // The area-specific stored version goes into the URL and also into the
                    // manager's serverVersion, which handleServerInfo compares against. This
                    // assignment must therefore come before that call.
                    manager.serverVersion = DataStore.getString("operation_server_version_" + AreaUtil.getArea(), "");
                    StringBuffer cloudMessageUrl = queryBuilder.append(manager.serverVersion).append("&timestamp=").append(System.currentTimeMillis()).append("&region=").append(AreaUtil.getSystemProperty("ro.miui.region", "IN")).append("&model=").append(Build.MODEL);

                    try {
                        JSONObject data = null;
                        HashMap headers = new HashMap();
                        String result;
                        if (!headers.isEmpty()) {
                            result = NetworkUtils.fetch(cloudMessageUrl.toString(), headers);
                        } else {
                            result = NetworkUtils.fetch(cloudMessageUrl.toString(), null);
                        }
                        if (null != result) {
                            try {
                                // A body that is not valid JSON is reported and leaves data null,
                                // so nothing is handled and the fetch time stays unchanged.
                                data = new JSONObject(result);
                            } catch (JSONException e) {
                                ExceptionReporter.report("com/preff/kb/common/data/impl/fetchers/String2JSONObjectConverter", "convert", e);
                                e.printStackTrace();
                            }
                        }

                        // code为200时处理返回数据
                        if (null != data && data.optJSONObject("head").optInt("code") == 200) {
                            // 返回数据本体
                            manager.handleServerInfo(data.optJSONObject("data"));

                            // 记录本次拉取时间
                            AppContext appContext1 = AppContext.getInstance();
                            PrefUtils.putLong(System.currentTimeMillis(), appContext1, "key_last_miui_icon_time");
                        }
                    } catch (Exception ex) {
                        ExceptionReporter.report("com/brirevel/kb/common/push/OperationManager", "requestOperationTask", ex);
                        ex.printStackTrace();
                    }
                }
            }
        }

        OperationInfoBean operationInfoBean = OperationUtils.getCurrentOperationInfo();
        // The default delay is seven days (604800000 ms). An operation with an id whose begin and
        // end times, in seconds, enclose now uses its period in minutes instead: a period of 30
        // gives 30 × 60000 = 1800000 ms. A period of zero or less keeps the default.
        long delay = 604800000L;
        if (operationInfoBean != null && operationInfoBean.getId() != null) {
            long currentTimeSeconds = System.currentTimeMillis() / 1000L;
            if (currentTimeSeconds >= operationInfoBean.getBeginTime() && currentTimeSeconds <= operationInfoBean.getEndTime()) {
                long dtPeriod = operationInfoBean.getPeriod();
                if (dtPeriod > 0L) {
                    delay = dtPeriod * 60000L;
                }
            }
        }
        if (DebugFlags.DEBUG) {
            long periodSeconds = delay / 1000;
        }
        // Any job already pending under the tag is removed before the new one is enqueued, so
        // repeated runs do not stack up jobs.
        WorkManager.getInstance(context).cancelAllWorkByTag("OperationWorker");
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(OperationWorker.class).setInitialDelay(delay, TimeUnit.MILLISECONDS).addTag("OperationWorker").build();
        Intrinsics.checkNotNullExpressionValue(request, "Builder(OperationWorker:\u2026                 .build()");
        return WorkManager.getInstance(context).enqueue(request);
    }
}
