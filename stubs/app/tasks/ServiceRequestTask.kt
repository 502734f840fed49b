// Stand-in for play-services-measurement internals (not served under these names): asks the measurement service
// for the user properties of an app, on the client's worker thread. The answer goes into result (waiters on it
// are woken) or, for the callback form, is kept in answer for the callback's owner.
package app.tasks

import com.google.android.gms.internal.measurement.K_2
import com.google.android.gms.measurement.internal.zzq
import java.util.concurrent.atomic.AtomicReference

class ServiceRequestTask private constructor(
    private val client: ServiceClient,
    private val result: AtomicReference<Any?>?,
    private val origin: String?,
    private val name: String,
    private val appMetadata: zzq,
    @JvmField val callback: K_2?
) : Runnable {

    @JvmField
    var answer: List<Any?> = emptyList()

    constructor(client: ServiceClient, result: AtomicReference<Any?>, origin: String?, name: String, appMetadata: zzq) :
        this(client, result, origin, name, appMetadata, null)

    constructor(client: ServiceClient, origin: String?, name: String, appMetadata: zzq, callback: K_2) :
        this(client, null, origin, name, appMetadata, callback)

    override fun run() {
        answer = client.service?.userProperties(origin, name, appMetadata) ?: emptyList()
        client.markServiceActive()
        if (result != null) {
            synchronized(result) {
                result.set(answer)
                (result as Object).notifyAll()
            }
        }
    }
}
