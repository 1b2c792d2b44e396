/*
 * When the app context is enabled and not busy, hands an operation fetch to the task executor; it
 * does not wait for that fetch.
 */
package com.brirevel.kb.common.push

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.tasks.AppContext
import executor.TaskExecutor
import app.operation.OperationFetchTask

class OperationWorker @JvmOverloads constructor(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val appContext = AppContext.getInstance()
        if (AppContext.getInstance().isEnabled() && !AppContext.isBusy) {
            TaskExecutor.execute(OperationFetchTask(appContext))
        }
        // Success is returned whether or not a fetch was started, so WorkManager never retries
        // this work.
        return Result.success()
    }
}
