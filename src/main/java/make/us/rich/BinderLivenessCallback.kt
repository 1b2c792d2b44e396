package make.us.rich

import kotlin.jvm.functions.Function0
import ipc.TaskCallback

/**
 * Notifies the callback only while its remote binder is still alive.
 */
class BinderLivenessCallback(
    val callback: TaskCallback
) : Function0<Unit> {

    override fun invoke() {
        // Skips a dead remote process, where the call would raise DeadObjectException.
        if (callback.asBinder().isBinderAlive) {
            callback.notifyCallback()
        }
    }
}
