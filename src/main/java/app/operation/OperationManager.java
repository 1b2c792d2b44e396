/*
 * Singleton holding the last known operation server version, plus static helpers that store,
 * migrate and reset operation data per area. scheduleOperationRequest starts a fetch, and its
 * reply reaches handleServerInfo. That method saves the new version and passes the info array to
 * updateServerInfo. updateServerInfo rewrites the stored info, rebuilds the shared
 * OperationUtils.operationCache and resets the icon counters and flags when the operation changes.
 * Stored keys end with the current area, so each area keeps its own data.
 */
package app.operation;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.config.AppFlavorConfig;
import com.google.gson.Gson;
import com.brirevel.kb.inputview.candidate.data.OperationInfoBean;
import com.brirevel.kb.util.AreaUtil;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.OperationUtils;

import app.tasks.AppContext;
import app.errorlog.ExceptionReporter;
import storage.DataStore;
import text.StringUtils;
import app.skin.util.PrefUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import bolts.Task;

public final class OperationManager {
    public static OperationManager instance;
    /**
     * Must be non-null when handleServerInfo runs, since that method calls equals on it.
     */
    public String serverVersion;

    /**
     * Returns 60 scaled by the density factor and rounded: at 320 dpi that is 60 × 0.6666667 = 40,
     * and at 240 dpi it is 30. getScaledSize computes the same value.
     */
    public static int getScaledOffset(Context context) {
        return Math.round(getDensityScale(context) * 60.0F);
    }

    public static int getScaledSize(Context context) {
        return Math.round(getDensityScale(context) * 60.0F);
    }

    /**
     * Creates the instance lazily and checks again inside the class lock, so two threads racing
     * here build only one; a constructor failure is reported and rethrown.
     */
    public static OperationManager getInstance() {
        if (instance == null) {
            synchronized(OperationManager.class) {
                try {
                    if (instance == null) {
                        instance = new OperationManager();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report("com/brirevel/kb/common/push/OperationManager", "getInstance", e);
                    throw e;
                }
            }
        }

        return instance;
    }

    /**
     * Maps densityDpi bands to a factor: (320, 480] gives 1, (240, 320] two thirds, (160, 240] one
     * half, (120, 160] one third, and 120 and below one quarter. Above 480, and with a null
     * context or metrics, the factor is 1, so no factor exceeds 1.
     */
    public static float getDensityScale(Context context) {
        if (context == null) {
            return 1.0F;
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics == null) {
                return 1.0F;
            } else {
                int densityDpi = metrics.densityDpi;
                if (densityDpi <= 480 && densityDpi > 320) {
                    return 1.0F;
                } else if (densityDpi <= 320 && densityDpi > 240) {
                    return 0.6666667F;
                } else if (densityDpi <= 240 && densityDpi > 160) {
                    return 0.5F;
                } else if (densityDpi <= 160 && densityDpi > 120) {
                    return 0.33333334F;
                } else {
                    return densityDpi <= 120 ? 0.25F : 1.0F;
                }
            }
        }
    }

    public static void updateServerInfo(String info) {
        if (info != null) {
            // The current operation is read before storing, so its id can be compared with the one
            // after the cache rebuild.
            OperationInfoBean oldInfo = OperationUtils.getCurrentOperationInfo();
            DataStore.putString("operation_server_info_" + AreaUtil.getArea(), info);
            if (OperationUtils.operationCache == null) {
                OperationUtils.operationCache = new HashMap();
            }

            // An empty reread clears the cache; a string that fails to parse leaves the cache
            // unchanged. Otherwise the cache holds exactly one entry, under the area map key.
            String savedInfo = DataStore.getString("operation_server_info_" + AreaUtil.getArea(), "");
            if (TextUtils.isEmpty(savedInfo)) {
                OperationUtils.operationCache.clear();
            } else {
                OperationInfoBean parsedInfo = OperationUtils.parseOperationInfo(savedInfo);
                if (parsedInfo != null && OperationUtils.operationCache != null) {
                    String mapKey = "operation_map_key_" + AreaUtil.getArea();
                    OperationUtils.operationCache.clear();
                    OperationUtils.operationCache.put(mapKey, parsedInfo);
                }
            }

            OperationInfoBean newInfo = OperationUtils.getCurrentOperationInfo();
            // Counters and flags reset only when both old and new operations exist and their ids
            // differ; a first operation leaves them as they are.
            if (newInfo != null && oldInfo != null && !TextUtils.equals(newInfo.getId(), oldInfo.getId())) {
                resetOperationState();
            }
        } else {
            // Null info means no operations were sent, so the stored info is emptied, the update
            // interval is set to seven days and the counters reset unconditionally.
            HashMap cache = OperationUtils.operationCache;
            DataStore.putString("operation_server_info_" + AreaUtil.getArea(), "");
            PrefUtils.putLong(604800000L, AppContext.getInstance(), "operation_update_interval");
            resetOperationState();
        }

        OperationUtils.reportOperationInfoList(info);
    }

    /**
     * Copies data from older storage formats. From version 291 or earlier, the unkeyed preference
     * values move into area-keyed entries. The info stays a raw string when the new version is 410
     * or lower, and otherwise becomes a one-element JSON list. From 292 to 410, the stored single
     * record is rewritten as such a list. Later versions and a null context change nothing.
     */
    public static void migrateOperationData(AppContext context, int oldVersion, int newVersion) {
        if (context != null) {
            if (oldVersion <= 291) {
                String serverInfo = PrefUtils.getString(context, "operation_server_info", "");
                if (newVersion <= 410) {
                    HashMap cache = OperationUtils.operationCache;
                    DataStore.putString("operation_server_info_" + AreaUtil.getArea(), serverInfo);
                } else {
                    ArrayList list = new ArrayList();
                    // If the legacy string does not parse to a bean, the area entry is not written
                    // at all.
                    OperationInfoBean bean = OperationInfoBean.parseOperationInfoBean(serverInfo);
                    if (bean != null) {
                        list.add(bean);
                        String json = (new Gson()).toJson(list);
                        HashMap cache = OperationUtils.operationCache;
                        DataStore.putString("operation_server_info_" + AreaUtil.getArea(), json);
                    }
                }

                String serverVersion = PrefUtils.getString(context, "operation_server_version", "");
                HashMap cache = OperationUtils.operationCache;
                DataStore.putString("operation_server_version_" + AreaUtil.getArea(), serverVersion);
                int clickTimes = PrefUtils.getInt(context, 0, "operation_icon_click_times");
                PrefUtils.putInt(context, clickTimes, OperationUtils.getIconClickTimesKey());
                int showTimes = PrefUtils.getInt(context, 0, "operation_icon_show_times");
                PrefUtils.putInt(context, showTimes, OperationUtils.getIconShowTimesKey());
                boolean gifShow = PrefUtils.getBoolean(context, "operation_gif_show", false);
                String gifKey = StringUtils.concat("operation_gif_show_", AreaUtil.getArea());
                PrefUtils.putBoolean(AppContext.getInstance(), gifKey, gifShow);
            } else if (oldVersion <= 410) {
                HashMap cache = OperationUtils.operationCache;
                String serverInfo = DataStore.getString("operation_server_info_" + AreaUtil.getArea(), "");
                ArrayList list = new ArrayList();
                OperationInfoBean bean = OperationInfoBean.parseOperationInfoBean(serverInfo);
                if (bean != null) {
                    list.add(bean);
                    String json = (new Gson()).toJson(list);
                    DataStore.putString("operation_server_info_" + AreaUtil.getArea(), json);
                }
            }

        }
    }

    /**
     * Zeroes the area's icon click and show counts and clears the gif-shown and click-error flags,
     * as done when the operation changes or is removed.
     */
    public static void resetOperationState() {
        PrefUtils.putInt(AppContext.getInstance(), 0, OperationUtils.getIconClickTimesKey());
        PrefUtils.putInt(AppContext.getInstance(), 0, OperationUtils.getIconShowTimesKey());
        String gifKey = StringUtils.concat("operation_gif_show_", AreaUtil.getArea());
        PrefUtils.putBoolean(AppContext.getInstance(), gifKey, false);
        PrefUtils.putBoolean(AppContext.getInstance(), "operation_icon_clicked_error", false);
    }

    /**
     * Returns at once; the fetch and its rescheduling run on a background thread through the bolts
     * Task.
     */
    public static void scheduleOperationRequest() {
        if (AppFlavorConfig.IS_OPERATION_OPEN) {
            AppContext context = AppContext.getInstance();
            Intrinsics.checkNotNullParameter(context, "context");
            // The fetch runs as a background task, only from the main process and when AppContext is not
            // restricted.
            if (AppContext.getInstance().isMainProcess() && !AppContext.isRestricted) {
                Task.callInBackground(new OperationFetchTask(context));
            }
        }
    }

    public final void handleServerInfo(JSONObject data) {
        String newVersion = data.optString("v");

        // 版本号未变化时直接丢弃
        if (serverVersion.equals(newVersion)) return;

        HashMap cache = OperationUtils.operationCache;
        // The version and region are saved before the info is processed, so after an exception the
        // new version is still stored and the next identical reply is skipped.
        DataStore.putString("operation_server_version_" + AreaUtil.getArea(), newVersion);
        PrefUtils.putString(AppContext.getInstance(), "operation_region", AreaUtil.getSystemProperty("ro.miui.region", "IN"));

        try {
            JSONArray infoArray = data.optJSONArray("operateInfo");
            // A missing or empty operateInfo array counts as removal and is passed on as null.
            if (null != infoArray && infoArray.length() > 0) {
                String remoteOperation = infoArray.toString();
                updateServerInfo(remoteOperation);
            } else {
                updateServerInfo(null);
            }
        } catch (Exception ex) {
            ExceptionReporter.report("com/brirevel/kb/common/push/OperationManager", "handleServerInfo", ex);
            if (DebugFlags.DEBUG) {
                String errorMessage = ex.getMessage();
            }
        }
    }
}
