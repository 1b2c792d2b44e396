/*
 * Keeps at most one current and one queued snackbar. Each is tracked as a record holding a
 * duration and a weak reference to the bar's callback. enqueue shows a bar at once or puts it in
 * the queued slot. The bar then calls scheduleDismiss, which posts a timeout message; when it
 * fires, the callback is asked to dismiss if its record is still current or queued. lock guards
 * current and next.
 */
package app.snackbar

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class XSnackbarManager {
    var current: XSnackbarRecord? = null
    var next: XSnackbarRecord? = null
    val lock = Any()
    val handler: Handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == MSG_TIMEOUT) {
            var record = message.obj as XSnackbarRecord
            synchronized(lock) {
                // A record that is neither current nor queued is ignored, so a late timeout cannot
                // dismiss a newer bar.
                if (current == record || next == record) {
                    var callback = record.callbackRef.get()
                    if (callback != null) {
                        handler.removeCallbacksAndMessages(record)
                        callback.dismiss()
                    }
                }
            }
            return@Handler true
        }
        false
    }


    class XSnackbarRecord(var duration: Int, callback: Callback?) {
        /**
         * Held weakly. Once the callback is gone, showNext drops the record and a timeout for it
         * does nothing.
         */
        val callbackRef: WeakReference<Callback>

        init {
            this.callbackRef = WeakReference<Callback>(callback)
        }
    }

    interface Callback {
        fun show()
        fun dismiss()
    }

    fun showNext() {
        val record = this.next
        if (record != null) {
            this.current = record
            this.next = null
            val callback = record.callbackRef.get()
            if (callback != null) {
                callback.show()
            } else {
                // With the callback collected, no bar is current, and the queued slot is already
                // empty.
                this.current = null
            }
        }
    }

    /** Shows the callback's bar now when none is current, else queues it as the next one. */
    fun enqueue(duration: Int, callback: Callback) {
        synchronized(lock) {
            val record = XSnackbarRecord(duration, callback)
            if (current == null) {
                current = record
                callback.show()
            } else {
                // Overwrites any waiting record, so only the latest of several queued bars is
                // kept.
                next = record
            }
        }
    }

    fun scheduleDismiss(record: XSnackbarRecord?) {
        if (record == null) return
        // -2: shown until dismissed, -1: short, 0: long, otherwise milliseconds
        val duration: Int = when (record.duration) {
            -2 -> return
            -1 -> 2000
            0 -> 3500
            else -> record.duration
        }
        handler.removeCallbacksAndMessages(record)
        // What 0 equals MSG_TIMEOUT. For example, duration -1 sends it after 2000 ms. Clearing
        // earlier messages first restarts the timer instead of stacking a second one.
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration.toLong())
    }

    companion object {
        @JvmField
        val instance: XSnackbarManager = InstanceHolder.instance

        private const val MSG_TIMEOUT = 0
    }
   object InstanceHolder {
        @JvmField
        val instance = XSnackbarManager()
    }
}
