// Stand-in for play-services-measurement internals (not served): the receiver of bundled event data.
package com.google.android.gms.internal.measurement

import android.os.Bundle
import android.os.RemoteException

interface K_2 {
    /** Receives the result; bundled event bytes are under "r". */
    @Throws(RemoteException::class)
    fun k(bundle: Bundle?)
}
