/*
 * Tracks a dictionary download whose request tag is a DictionaryUtils.DownloadInfo, and ignores
 * requests with any other tag. onStart drops a stale partial file and records its starting size,
 * the first onProgress stamps the start time, and onSuccess turns size growth and elapsed time
 * into a speed statistic. Failure and cancellation both mark the language as failed and pass the
 * request to DictionaryUtils.onDownloadError.
 */
package com.brirevel.kb.dictionary.manager;

import android.text.TextUtils;

import app.tasks.AppContext;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.DictionaryDownloadTracker;

import core.ContextProvider;

import events.EventLogger;

import helper.FileUtil;

import java.io.File;

import network.NetworkUtils;

import app.skin.util.PrefUtils;

import text.UrlBuilder;

public final class DictionaryDownloadListener extends NetworkUtils.Listener {
    /**
     * Set by the first onProgress after onStart, and onSuccess measures elapsed time from here.
     */
    public long downloadStartMillis = 0;
    public boolean downloadStarted = false;
    /**
     * Size of the partial file when the download began. A non-zero value marks the download as
     * resumed in the statistic.
     */
    public long tempFileStartLength = 0;

    @Override
    public final void onSuccess(NetworkUtils.Request task) {
        if (task == null || task.tag == null || !(task.tag instanceof DictionaryUtils.DownloadInfo)) return;

        DictionaryUtils.DownloadInfo reqInfo = (DictionaryUtils.DownloadInfo) task.tag;
        String lang = reqInfo.lang;
        if (!TextUtils.isEmpty(lang)) {
            String langId = DictionaryDownloadTracker.finish(lang);
            EventLogger.log(langId, "");
        }

        // Elapsed time is counted from the first progress callback, not from onStart.
        long downloadMs = System.currentTimeMillis() - this.downloadStartMillis;
        boolean isFinished = false;
        // The ".tmpfile" path is checked first. If that file exists, the main file is not
        // consulted, even when no statistic is sent.
        String tempFileName = UrlBuilder.build(new StringBuilder(), reqInfo.filePath, ".tmpfile");
        File tempFile = new File(tempFileName);
        if (FileUtil.exists(tempFile)) {
            long currentLength = tempFile.length();
            isFinished = true;
            long deltaLength = currentLength - this.tempFileStartLength;
            // Skipped when the file is smaller than its starting size or no time has passed, which
            // keeps the speed finite and non-negative.
            if (deltaLength >= 0 && downloadMs > 0) {
                // Download speed in bytes per millisecond
                double speed = ((double) deltaLength) / ((double) downloadMs);
                // Example: 600,000 new bytes over 2,000 ms gives 300.0. With a starting size of 0
                // the record begins "300.0|0|0|", followed by the network type and the language's
                // stat info.
                StringBuilder sb = new StringBuilder();
                sb.append(speed);
                sb.append("|0|");
                sb.append(this.tempFileStartLength == 0 ? "0" : "1");
                sb.append("|");
                sb.append(NetworkUtils.getNetworkType(AppContext.getContext()));
                sb.append("|");
                sb.append(DictionaryUtils.getStatInfo(reqInfo.lang));
                StatisticReporter.report(210066, sb.toString());
            }
        }

        if (!isFinished) {
            // Fallback when no ".tmpfile" exists: the finished file at filePath is measured the
            // same way.
            File mainFile = new File(reqInfo.filePath);
            if (FileUtil.exists(mainFile)) {
                long deltaLength = mainFile.length() - this.tempFileStartLength;
                if (deltaLength >= 0 && downloadMs > 0) {
                    double speed = ((double) deltaLength) / ((double) downloadMs);
                    StringBuilder sb = new StringBuilder();
                    sb.append(speed);
                    sb.append("|0|");
                    sb.append(this.tempFileStartLength == 0 ? "0" : "1");
                    sb.append("|");
                    sb.append(NetworkUtils.getNetworkType(AppContext.getContext()));
                    sb.append("|");
                    sb.append(DictionaryUtils.getStatInfo(reqInfo.lang));
                    StatisticReporter.report(210066, sb.toString());
                }
            }
        }
    }

    @Override
    public final void onStart(NetworkUtils.Request task) {
        String tempPath;
        if (task != null && task.tag != null && (task.tag instanceof DictionaryUtils.DownloadInfo)) {
            DictionaryUtils.DownloadInfo reqInfo = (DictionaryUtils.DownloadInfo) task.tag;
            String lang = reqInfo.lang;
            DictionaryDownloadTracker.start(lang);

            tempPath = UrlBuilder.build(new StringBuilder(), reqInfo.filePath, ".temp");
            File tempFile = new File(tempPath);
            // Drop a partial file that belongs to a different download
            if (FileUtil.exists(tempFile)) {
                long tempFileSize = tempFile.length();
                if (tempFileSize > 0) {
                    // The md5 saved under "dic_tmp_file_" plus the hash code of the path is
                    // compared with this request's md5, and a mismatch deletes the file. An empty
                    // partial file is left in place.
                    String originalMd5 = PrefUtils.getString(ContextProvider.get().getApplicationContext(), "dic_tmp_file_" + tempPath.hashCode(), "");
                    String currentMd5 = reqInfo.md5;
                    if (!originalMd5.equals(currentMd5)) {
                        FileUtil.delete(tempFile);
                    }
                }
            }

            tempPath = UrlBuilder.build(new StringBuilder(), reqInfo.filePath, ".temp");
            File file2 = new File(tempPath);
            // The path is read again after any deletion. File.length returns 0 for a missing file,
            // so a deleted or absent partial file counts as a fresh download.
            this.tempFileStartLength = file2.length();
            // Reset so that the next onProgress stamps the start time again.
            this.downloadStarted = false;
        }
    }

    @Override
    public final void onFailed(NetworkUtils.Request task) {
        if (task != null && task.tag != null && (task.tag instanceof DictionaryUtils.DownloadInfo)) {
            DictionaryUtils.DownloadInfo reqInfo = (DictionaryUtils.DownloadInfo) task.tag;
            String langId = reqInfo.lang;
            DictionaryDownloadTracker.fail(langId);

            DictionaryUtils.onDownloadError(reqInfo);
        }
    }

    @Override
    public final void onCanceled(NetworkUtils.Request task) {
        // Cancellation is handled exactly like failure.
        if (task != null && task.tag != null && (task.tag instanceof DictionaryUtils.DownloadInfo)) {
            DictionaryUtils.DownloadInfo reqInfo = (DictionaryUtils.DownloadInfo) task.tag;
            String langId = reqInfo.lang;
            DictionaryDownloadTracker.fail(langId);

            DictionaryUtils.onDownloadError(reqInfo);
        }
    }

    @Override
    public final void onProgress(NetworkUtils.Request task, double progress) {
        // Only the first progress callback after onStart records the time; later callbacks do
        // nothing.
        if (!this.downloadStarted) {
            this.downloadStartMillis = System.currentTimeMillis();
            this.downloadStarted = true;
        }
    }
}
