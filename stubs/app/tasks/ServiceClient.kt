// Stand-in for play-services-measurement internals (not served under these names): the client side of the
// measurement service. Requests run on its worker thread; service is the bound service (null while unbound);
// runtime is the measurement runtime that owns the client.
package app.tasks

import com.google.android.gms.measurement.internal.zzq
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ServiceClient(@JvmField val runtime: Any, private val appMetadata: zzq) {

    /** The bound measurement service. */
    interface Service {
        fun bundleEvent(event: Any, eventName: String?): ByteArray?

        fun userProperties(origin: String?, name: String, appMetadata: zzq): List<Any?>
    }

    @Volatile
    @JvmField
    var service: Service? = null

    @Volatile
    @JvmField
    var initialized = false

    @JvmField
    var lastActiveMillis = 0L

    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    fun checkInitialized() {
        check(initialized) { "Not initialized" }
    }

    fun checkConnected() {
        check(service != null) { "Not connected to the measurement service" }
    }

    /** The metadata of the app the client reports for. */
    fun buildAppMetadata(forUpload: Boolean): zzq = appMetadata

    fun runOnWorker(task: Runnable) {
        worker.execute(task)
    }

    fun markServiceActive() {
        lastActiveMillis = System.currentTimeMillis()
    }
}
