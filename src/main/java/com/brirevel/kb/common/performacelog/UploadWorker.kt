/*
 * Uploads the log files kept in the date subdirectories of the "log_dir" directory to "url", and
 * deletes each file once its upload succeeds. Any failed file makes the run return retry. A retry
 * count kept in preferences under "key_retry_times" ends the job with failure once it passes
 * "retry_times". That count is separate from WorkManager's runAttemptCount, and both are reported
 * as statistics when the job ends.
 */
package com.brirevel.kb.common.performacelog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.brirevel.kb.common.statistic.StatisticReporter
import logutil.FileUtils
import java.io.File
import logupload.FileUploadTask
import network.CronetFlags
import perflog.LogFileFilter
import app.skin.util.PrefUtils

class UploadWorker @JvmOverloads constructor(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    /**
     * Reset at the start of each run and set as soon as any date directory holds a file, even if
     * its upload then fails.
     */
    private var hasFiles = false

    override fun doWork(): Result {
        val url = inputData.getString("url")
        val logFileDir = inputData.getString("log_dir")
        // Falls back to 10 when the input data has no "retry_times".
        val maxRetryTimes = inputData.getInt("retry_times", 10)

        val logDir = File(logFileDir)
        var isAllSent = true
        hasFiles = false

        val dateFiles = if (logDir.exists() && logDir.isDirectory) {
            // The date directories inside log_dir; an
            // absent or non-directory log_dir gives nothing to upload.
            logDir.listFiles(LogFileFilter()) ?: arrayOf()
        } else {
            arrayOf()
        }

        if (dateFiles.isNotEmpty()) {
            //遍历时间目录
            for (dateFile in dateFiles) {
                val uploadUrl = url!!
                if (!dateFile.exists() || !dateFile.isDirectory) {
                    continue
                }
                val files = dateFile.listFiles()
                // 实际没有上传的日志文件
                if (files.isNullOrEmpty()) continue

                // 上传文件夹下所有的文件，如果report中返回success，把文件删除
                var isUploadSuc = true
                // Each file is uploaded on its own and a failure does not stop the rest; files
                // that succeed are deleted, so a later retry only resends the files that failed.
                for (file in files) {
                    hasFiles = true
                    val task = FileUploadTask(uploadUrl, file, null)
                    val succ = CronetFlags.client.execute(task).isSuccessful()
                    if (succ) {
                        FileUtils.deleteFile(file)
                    }
                    if (!succ) {
                        // 仍有文件上传失败，记录检查结果
                        isUploadSuc = false
                    }
                }

                // 如果上传不成功，标记需要重试
                if (!isUploadSuc) {
                    // A failure in any one date directory makes the whole run count as not sent.
                    isAllSent = false
                }
            }
        }

        // Read after the uploads; the stored value survives across retries, and a missing entry
        // reads as 0.
        val retryTimes = PrefUtils.getInt(applicationContext, 0, "key_retry_times")

        // Reported only on the first attempt, so retries do not report the start again.
        if (hasFiles && runAttemptCount == 0) {
            // 开始上传日志
            StatisticReporter.report(101416, null)
        }

        // 上传完成、或者没有文件需要上传
        if (isAllSent) {
            // 如果没有文件需要上传，跳过
            if (hasFiles) {
                // 停止上传日志
                StatisticReporter.report(101415, null)
                // 上传完成的重试次数
                StatisticReporter.reportInt(201115, retryTimes)
                // 总共尝试多少次
                StatisticReporter.reportInt(201116, runAttemptCount)
            }
            // The counter is reset to 0 on success, including runs that found no files.
            PrefUtils.putInt(applicationContext, 0, "key_retry_times")
            return Result.success()
        } else {
            // 有文件尝试过上传，并且尝试次数超过限制
            val newRetryTimes = retryTimes.inc()
            if (newRetryTimes > maxRetryTimes) {
                // 如果上传失败的时候，记录重试的次数
                StatisticReporter.report(101414, null)
                // 上传完成的重试次数
                StatisticReporter.reportInt(201115, newRetryTimes)
                // 总共尝试多少次
                StatisticReporter.reportInt(201117, runAttemptCount)
                return Result.failure()
            } else {
                PrefUtils.putInt(applicationContext, newRetryTimes, "key_retry_times")
                // Retry hands rescheduling to WorkManager, and doWork runs again with
                // runAttemptCount increased.
                return Result.retry()
            }
        }
    }
}
