package make.us.rich

import kotlin.jvm.functions.Function0
import ipc.CompletionCallback

/**
 * Notifies the callback only while its remote binder is still alive.
 */
class RemoteBinderCallback(
    val callback: CompletionCallback
) : Function0<Unit> {

    override fun invoke() {
        // Calls into a dead remote process would throw DeadObjectException, so they are skipped.
        if (callback.asBinder().isBinderAlive) {
            callback.notifyCallback()
        }
    }
}
