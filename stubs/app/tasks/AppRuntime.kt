// Stand-in for play-services-measurement internals (not served under these names): the measurement runtime that
// owns the service client, the logger and the sink that returns results to callbacks.
package app.tasks

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import com.google.android.gms.internal.measurement.K_2
import com.google.android.gms.measurement.internal.zzq

class AppRuntime(@JvmField val context: Context, appMetadata: zzq) {
    private val client = ServiceClient(this, appMetadata)

    @JvmField
    val logger = Logger()

    @JvmField
    val sink = ResultSink(this)

    fun serviceClient(): ServiceClient = client

    /** One log level of the measurement logger. */
    class Channel(private val priority: Int) {
        fun info(message: String) {
            Log.println(priority, "FA", message)
        }

        fun infoWithValue(value: Any?, message: String) {
            Log.println(priority, "FA", "$message: $value")
        }
    }

    class Logger {
        @JvmField
        val errorLog = Channel(Log.ERROR)

        @JvmField
        val statusLog = Channel(Log.WARN)
    }

    /** Hands results back to the callers' callbacks. */
    class ResultSink(@JvmField val runtime: Any) {
        fun deliverResult(callback: K_2, bytes: ByteArray?) {
            val bundle = Bundle()
            bundle.putByteArray("r", bytes)
            try {
                callback.k(bundle)
            } catch (e: RemoteException) {
                (runtime as AppRuntime).logger.errorLog.infoWithValue(e, "Error returning byte array to wrapper")
            }
        }
    }

    companion object {
        @JvmStatic
        fun ensureLogger(logger: Logger?) {
            checkNotNull(logger) { "Component not created" }
        }

        @JvmStatic
        fun ensureComponent(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}

/** What a measurement entry point holds: its runtime. */
interface RuntimeHolder {
    val runtime: Any
}
