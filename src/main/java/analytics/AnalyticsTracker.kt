package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Collects event parameters per event name (a Bundle each) and sends them to Firebase Analytics.
 * One shared tracker (instance) serves the dive screens; each activity also has its own for the
 * time spent on it.
 */
class AnalyticsTracker() {

    /** Event name to its parameters. */
    var screenBundles: HashMap<String, Bundle> = HashMap()

    var eventBundles: HashMap<String, Bundle>
        get() = screenBundles
        set(value) {
            screenBundles = value
        }

    var bundles: HashMap<String, Bundle>
        get() = screenBundles
        set(value) {
            screenBundles = value
        }

    var params: HashMap<String, Bundle>
        get() = screenBundles
        set(value) {
            screenBundles = value
        }

    var eventParams: HashMap<String, Bundle>
        get() = screenBundles
        set(value) {
            screenBundles = value
        }

    var userProperties: HashMap<String, Bundle>
        get() = screenBundles
        set(value) {
            screenBundles = value
        }

    var firebaseAnalytics: FirebaseAnalytics? = null

    /** When the owning screen was last resumed (ms). */
    var resumeTime: Long = 0L

    constructor(context: Context) : this() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /** The parameters collected for event name, created empty on first use. */
    fun getBundle(name: String): Bundle? = screenBundles.getOrPut(name) { Bundle() }

    fun getEventBundle(name: String): Bundle? = getBundle(name)

    fun bundleFor(name: String): Bundle? = getBundle(name)

    /** Sends event name with the parameters collected for it and marks it sent. */
    fun logEvent(name: String) {
        val bundle = getBundle(name)!!
        bundle.putBoolean("isAlreadySend", true)
        firebaseAnalytics?.logEvent(name, bundle)
    }

    /** Sends event name; keep = false also drops its collected parameters. */
    fun sendEvent(name: String, keep: Boolean) {
        logEvent(name)
        if (!keep) screenBundles.remove(name)
    }

    /** Marks event name as sent (or not), so the closing screen does not send it again. */
    fun setEventReady(name: String, ready: Boolean) {
        getBundle(name)!!.putBoolean("isAlreadySend", ready)
    }

    fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics?.setUserProperty(name, value)
    }

    companion object {
        @JvmField
        var instance: AnalyticsTracker? = null

        /** The shared tracker, created for context on first use. */
        @JvmStatic
        fun getTracker(context: Context?): AnalyticsTracker? {
            if (instance == null && context != null) instance = AnalyticsTracker(context)
            return instance
        }
    }
}
