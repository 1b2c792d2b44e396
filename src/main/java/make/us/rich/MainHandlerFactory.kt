package make.us.rich

import android.os.Handler
import android.os.Looper
import kotlin.jvm.functions.Function0

/**
 * Creates a handler bound to the main looper.
 */
class MainHandlerFactory : Function0<Handler> {
    /**
     * Each call creates a new Handler whose posts run on the main thread.
     */
    override fun invoke() = Handler(Looper.getMainLooper())

    companion object {
        @JvmField
        val instance = MainHandlerFactory()
    }
}
