// Stand-in for play-services-base internals (not served under these names): hands a failed connection's result to
// the client's callbacks.
package api

import com.google.android.gms.common.ConnectionResult

class ConnectionHandler(@JvmField val callbacks: Callbacks) {
    interface Callbacks {
        fun reportFailure(result: ConnectionResult)
    }
}
