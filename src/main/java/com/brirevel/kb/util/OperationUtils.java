/*
 * Finds the operation entry active now for the current area and reports stored operation lists to
 * statistics. Entries are stored as JSON arrays in DataStore, under keys suffixed with
 * AreaUtil.getArea(). getCurrentOperationInfo parses them through parseOperationInfo and caches
 * the result per area in operationCache. reportOperationInfoList parses the same format and sends
 * one record per entry through reportOperationItem.
 */
package com.brirevel.kb.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.inputview.candidate.data.OperationInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import gj.CollectionUtils;

import storage.DataStore;

import app.errorlog.ExceptionReporter;

public final class OperationUtils {
    /**
     * Returned when a stored list parses but no entry is active now; null instead means there is
     * no usable list. Every such call returns this same shared instance.
     */
    public static final OperationInfoBean defaultOperation = new OperationInfoBean();

    /**
     * Keyed by "operation_map_key_" plus the area, and this class never removes entries.
     */
    public static HashMap operationCache = new HashMap<>();

    /**
     * 获取当前区域的某个活动列表的唯一标识
     */
    public static String getOperationUniqueKey(@NonNull OperationInfoBean operationInfoBean) {
        // For example, stored version "12", area "IN" and id 5 give "12|IN|5". With no stored
        // version, the key starts with "|".
        return DataStore.getString("operation_server_version_" + AreaUtil.getArea(), "") +
                "|" + AreaUtil.getArea() +
                "|" + operationInfoBean.getId();
    }

    @Nullable
    public static OperationInfoBean getCurrentOperationInfo() {
        if (operationCache == null) {
            operationCache = new HashMap<>();
        }
        String operationKey = "operation_map_key_" + AreaUtil.getArea();
        // Only a non-null result is served from the cache. A null result is stored too but reads
        // back as null, so the stored JSON is parsed again on the next call.
        OperationInfoBean currentOperDialogBean = (OperationInfoBean) operationCache.get(operationKey);
        if (currentOperDialogBean != null) {
            return currentOperDialogBean;
        }
        String value = DataStore.getString("operation_server_info_" + AreaUtil.getArea(), "");
        currentOperDialogBean = parseOperationInfo(value);
        operationCache.put(operationKey, currentOperDialogBean);
        return currentOperDialogBean;
    }

    public static String getIconShowTimesKey() {
        return "operation_icon_show_times_" + AreaUtil.getArea();
    }

    public static String getIconClickTimesKey() {
        return "operation_icon_click_times_" + AreaUtil.getArea();
    }

    @Nullable
    public static OperationInfoBean parseOperationInfo(String jsonInfo) {
        List<OperationInfoBean> operationInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonInfo)) {
            try {
                // A syntax error is reported and leaves the list empty, so the method returns
                // null. Gson may also return null, and the emptiness check below covers that case.
                operationInfoList = new Gson().fromJson(jsonInfo,
                        new TypeToken<List<OperationInfoBean>>() {
                        }.getType());
            } catch (JsonSyntaxException e2) {
                ExceptionReporter.report("com/brirevel/kb/util/OperationUtils", "getValidOperationInfoBean", e2);
                e2.printStackTrace();
            }
        }
        if (!CollectionUtils.isNullOrEmpty(operationInfoList)) {
            // 获取当前有效的活动
            long currentTime = System.currentTimeMillis() / 1000L;
            for (OperationInfoBean bean : operationInfoList) {
                if (currentTime >= bean.getBeginTime() && currentTime <= bean.getEndTime()) {
                    return bean;
                }
            }

            return defaultOperation;
        }

        return null;
    }

    /**
     * No time filter applies here: every parsed entry is reported. A missing, empty or unparseable
     * list still produces one placeholder record.
     */
    public static void reportOperationInfoList(String value) {
        String version = DataStore.getString("operation_server_version_" + AreaUtil.getArea(), "");
        String region = AreaUtil.getArea();
        List<OperationInfoBean> operationInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            try {
                operationInfoList = new Gson().fromJson(value,
                        new TypeToken<List<OperationInfoBean>>() {
                        }.getType());
            } catch (JsonSyntaxException e2) {
                ExceptionReporter.report("com/brirevel/kb/util/OperationUtils", "staticOperationInfo", e2);

                e2.printStackTrace();
            }
        }
        if (!CollectionUtils.isNullOrEmpty(operationInfoList)) {
            for (OperationInfoBean bean : operationInfoList) {
                reportOperationItem(version, region, bean);
            }
        } else {
            reportOperationItem(version, region, null);
        }
    }

    public static void reportOperationItem(String version, String region, OperationInfoBean bean) {
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("v", version);
            dataObj.put("region", region);
            if (bean != null) {

                dataObj.put("id", bean.getId());
                dataObj.put("imgUrl", bean.getImgUrl());
                dataObj.put("redirectType", bean.getRedirectType());
                dataObj.put("appIntent", bean.getAppIntent());
                dataObj.put("browserUrl", bean.getBrowserUrl());
                dataObj.put("clickableTime", bean.getClickableTime());
                dataObj.put("beginTime", bean.getBeginTime());
                dataObj.put("endTime", bean.getEndTime());
                dataObj.put("period", bean.getPeriod());
                dataObj.put("showPoint", bean.getShowPoint());
            } else {
                // The placeholder uses id -1 and zeros. org.json removes a key that is put with a
                // null value, so imgUrl, appIntent and browserUrl are absent from it; the same
                // happens when a bean's getter returns null.
                dataObj.put("id", -1);
                dataObj.put("imgUrl", null);
                dataObj.put("redirectType", 0);
                dataObj.put("appIntent", null);
                dataObj.put("browserUrl", null);
                dataObj.put("clickableTime", 0);
                dataObj.put("beginTime", 0);
                dataObj.put("endTime", 0);
                dataObj.put("period", 0);
                dataObj.put("showPoint", 0);
            }
            // The JSON text goes to CountStatistics.count with the constant 200796. On a
            // JSONException the record is skipped after being reported.
            CountStatistics.count(200796, dataObj.toString());
        } catch (JSONException e2) {
            ExceptionReporter.report("com/brirevel/kb/util/OperationUtils", "staticOperationItem", e2);
            e2.printStackTrace();
        }
    }
}
