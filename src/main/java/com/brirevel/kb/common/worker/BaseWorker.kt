/*
 * Base for WorkManager workers that reports each stop. Subclasses supply workerName and still
 * implement doWork. onStopped is final, so every stop runs super first and then may send one
 * statistic event.
 */
package com.brirevel.kb.common.worker

import android.content.Context
import android.os.Build

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.brirevel.kb.common.statistic.StatisticEvent

abstract class BaseWorker(
        context: Context,
        workerParams: WorkerParameters
) : Worker(context, workerParams) {

    abstract val workerName: String

    final override fun onStopped() {
        super.onStopped()
        // Only Android 12 (API 31) and newer send the event; older releases report nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val event = StatisticEvent(201633)
            event.put(workerName, "name")
            event.put(Build.VERSION.SDK_INT, "systemVersion")
            event.put(-512, "stopReason") // WorkInfo.STOP_REASON_UNKNOWN: work-runtime 2.3.4 gives workers no stop reason
            event.send()
        }
    }
}
