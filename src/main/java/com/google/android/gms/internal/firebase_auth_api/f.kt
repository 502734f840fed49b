package com.google.android.gms.internal.firebase_auth_api

/**
 * The app's UI state holder of a screen (the minifier put it in this package): d the loaded
 * bitmap, e the saved image, f, h and j the live values the binding observes.
 */
class f {
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var h: Any? = null
    @JvmField var j: Any? = null
}
