/*
 * Clear-space screen with one cache checkbox and cancel and clear buttons. Tapping the cache row
 * toggles the box, cancel closes the screen, and clear acts only when the box is checked. A full
 * clear runs when the system or saved area is in AreaUtil's list and the system-clear preference
 * is on, or when the flavor forces it: a background task deletes the app's external files
 * directory, then clears all app user data. Otherwise only cache directories and a fixed set of
 * external subdirectories are deleted. Each path reports a statistic and closes the screen.
 */
package com.brirevel.kb.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import bolts.Task;

import com.config.AppFlavorConfig;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.common.util.ExternalStrageUtil;
import com.brirevel.kb.util.AreaUtil;

import app.errorlog.ClickLogger;
import app.errorlog.ExceptionReporter;
import app.skin.util.PrefUtils;

import helper.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.tasks.AppContext;

import base.BaseActivity;

/**
 * 清理空间
 */

public class ManageSpaceActivity extends BaseActivity implements View.OnClickListener {

    public CheckBox cacheCheckBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_managespace);
        findViewById(R.id.cache).setOnClickListener(this);
        // Depends on the layout: the checkbox must be the second child of the cache row, or this
        // cast fails.
        cacheCheckBox = (CheckBox) ((ViewGroup) findViewById(
                R.id.cache)).getChildAt(1);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickLogger.logClick(v);
        int id = v.getId();
        if (id == R.id.cache) {
            cacheCheckBox.setChecked(!cacheCheckBox.isChecked());
        } else if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_clear) {
            if (cacheCheckBox.isChecked()) {
                // Defaults to true, so the full clear is chosen when the preference was never
                // written and the area matches.
                boolean systemClear = PrefUtils.getBoolean(AppContext.getInstance(),
                        "key_system_clear", true);
                AppContext appContext = AppContext.getInstance();
                String[] areaCodes = AreaUtil.AREA_CODES;
                // whether the system area or the saved current area is one of the listed areas
                boolean inListedArea = false;
                for (int i = 0; i < areaCodes.length; i++) {
                    if (TextUtils.equals(areaCodes[i], AreaUtil.getArea())) {
                        inListedArea = true;
                        break;
                    }
                }
                // The saved area is checked only when the system area did not match and an app
                // context is available.
                if (!inListedArea && appContext != null) {
                    String currentArea = PrefUtils.getString(appContext, "key_current_area", "");
                    for (int i = 0; i < areaCodes.length; i++) {
                        if (TextUtils.equals(areaCodes[i], currentArea)) {
                            inListedArea = true;
                            break;
                        }
                    }
                }
                // The flavor flag alone is enough to take the full-clear path, whatever the area
                // or the preference.
                if ((inListedArea && systemClear) || AppFlavorConfig.SYSTEM_CLEAR_DATA) {
                    try {
                        StatisticReporter.report(101401, null);
                        // The background task deletes the files directory under the external
                        // storage path, for example <storage>/Android/data/<package>/files/, then
                        // asks ActivityManager to clear all of the app's user data.
                        Task.callInBackground(new Callable<Object>() {
                            @Override
                            public final Object call() {
                                String dir = ExternalStrageUtil.getStoragePath()
                                        + "/Android/data/" + getPackageName() + "/files/";
                                // delete no root dir files
                                String filePath = new File(dir).getAbsolutePath();
                                FileUtil.deleteFile(filePath);
                                // clear system data
                                ActivityManager mActivityManager = (ActivityManager)
                                        getSystemService(Context.ACTIVITY_SERVICE);
                                mActivityManager.clearApplicationUserData();
                                finish();
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        ExceptionReporter.report("com/brirevel/kb/settings/ManageSpaceActivity", "onClick", e);
                        StatisticReporter.report(101402, null);
                        finish();
                    }
                } else {
                    // Partial clear: the external and internal cache directories first, then each
                    // named external subdirectory, such as gif or okhttp_cache.
                    List<String> defaultPathPrefix = new ArrayList<>();
                    ExternalStrageUtil.deleteFile(ExternalStrageUtil.getExternalCacheDir(this));
                    // internal
                    ExternalStrageUtil.deleteFile(getCacheDir());
                    defaultPathPrefix.add("gif");
                    defaultPathPrefix.add("gif_send");
                    defaultPathPrefix.add("tmp");
                    defaultPathPrefix.add("fresco_main");
                    defaultPathPrefix.add("okhttp_cache");
                    for (String pp : defaultPathPrefix) {
                        ExternalStrageUtil.deleteFile(ExternalStrageUtil.getExternalDir(this, pp));
                    }
                    StatisticReporter.report(101403, null);
                    finish();
                }
            }
        }
    }
}
