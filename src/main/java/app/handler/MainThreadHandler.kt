/*
 * Builds a Handler whose messages are asynchronous on a given Looper and, when the object is first
 * initialized, tries to wrap such a handler on the main looper as a coroutine dispatcher, leaving
 * null if any step throws.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.HandlerDispatcher as MainHandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Dispatcher on an async main-thread handler; null when it cannot be created
        val dispatcher: MainHandlerDispatcher? =
            runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28, Handler.createAsync is looked up by reflection and invoked with a null
        // receiver because it is static.
        if (Build.VERSION.SDK_INT >= 28) {
            val createHandlerMethod = Handler::class.java.getDeclaredMethod("createAsync", android.os.Looper::class.java)
            return createHandlerMethod.invoke(null, looper) as Handler
        }

        // Hidden async constructor on older platforms
        val constructor: Constructor<Handler>
        try {
            constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            // Without the three-argument constructor, falls back to an ordinary Handler on the
            // same looper.
            return Handler(looper)
        }

        // Arguments are the looper, no callback, and async set to true.
        return constructor.newInstance(looper, null, true)
    }
}
