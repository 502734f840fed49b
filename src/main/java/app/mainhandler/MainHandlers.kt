/*
 * Creates handlers on a given looper that post asynchronous messages. When the companion first
 * loads, it tries once to build a MainHandlerContext around such a handler for the main looper.
 */
package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

abstract class MainHandlers {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Failures while building the main-thread context are swallowed.
            runCatching { MainHandlerContext(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
        }

        // Returns a handler for the looper whose messages are not bound by vsync barriers where supported.
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            // Handler.createAsync is public from API 28 and is static, so it is reached by
            // reflection with a null receiver.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            // On older releases, the hidden (Looper, Callback, boolean) constructor with true
            // requests async delivery. If that constructor is absent, a plain synchronous Handler
            // is returned.
            val declaredConstructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            return declaredConstructor.newInstance(looper, null, true)
        }
    }
}
