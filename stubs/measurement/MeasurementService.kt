// Stand-in for play-services-measurement internals (not served under these names): the service that owns the
// measurement logger, preferences, feature flags and event logger, the session tracker bound to it, and the
// "app went to the background" event that TaskRunnable kind 3 handles.
package measurement

import android.os.Bundle
import android.util.Log
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean

class MeasurementService {
    @JvmField val logger = Logger()
    @JvmField val preferences = Preferences()
    @JvmField val features = Features()
    @JvmField val events = EventLogger()

    class Logger {
        @JvmField val info = Channel(Log.INFO)
        @JvmField var initialized = true
    }

    class Channel(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, "Measurement", message)
        }
    }

    class Preferences {
        @JvmField val appInBackground = AtomicBoolean(false)
        @JvmField var initialized = true
    }

    /** Feature switches; engagement time is closed by the background event only while disabled. */
    class Features {
        @JvmField var engagementOnBackground = false

        fun isEnabled(): Boolean = engagementOnBackground
    }

    /** Keeps the logged events in order: time, origin, name and parameters. */
    class EventLogger {
        @JvmField var initialized = true
        @JvmField val logged = ArrayList<LoggedEvent>()

        fun logEvent(timestamp: Long, params: Bundle, origin: String, name: String) {
            synchronized(logged) { logged.add(LoggedEvent(timestamp, origin, name, Bundle(params))) }
            Log.v("Measurement", "Logging event: origin=$origin, name=$name, params=$params")
        }
    }

    class LoggedEvent(@JvmField val timestamp: Long, @JvmField val origin: String, @JvmField val name: String,
                      @JvmField val params: Bundle)

    companion object {
        @JvmStatic
        fun checkLogger(logger: Logger?) {
            checkNotNull(logger) { "Component not created" }
            check(logger.initialized) { "Component not initialized" }
        }

        @JvmStatic
        fun checkPreferences(preferences: Preferences?) {
            checkNotNull(preferences) { "Component not created" }
            check(preferences.initialized) { "Component not initialized" }
        }

        @JvmStatic
        fun checkEventLogger(events: EventLogger?) {
            checkNotNull(events) { "Component not created" }
            check(events.initialized) { "Component not initialized" }
        }
    }
}

/** Tracks the session of a service on its worker thread, with the engagement time of the current screen. */
class SessionTracker(@JvmField val service: Any?, private val workerThread: Thread) {
    @JvmField val engagement = Engagement()

    fun checkOnWorkerThread() {
        check(Thread.currentThread() === workerThread) { "Call expected from worker thread" }
    }

    /** Engagement time since the last record, with a timeout that would close it on its own. */
    class Engagement {
        @JvmField val timeout = Timeout()
        @JvmField var startMillis = System.currentTimeMillis()
        @JvmField var totalMillis = 0L

        /** Adds the time since the last record (or since elapsed when given) and restarts counting. */
        fun record(forced: Boolean, notify: Boolean, elapsed: Long): Boolean {
            val end = if (elapsed > 0) elapsed else System.currentTimeMillis()
            val delta = end - startMillis
            if (!forced && delta < 1000L) return false
            totalMillis += delta
            startMillis = end
            if (notify) Log.v("Measurement", "Recording user engagement, ms: $delta")
            return true
        }
    }

    class Timeout {
        @JvmField var pending: Timer? = null

        fun cancel() {
            pending?.cancel()
            pending = null
        }
    }
}

/** The app went to the background at timestamp; elapsed is the clock reading then. */
class BackgroundEvent(@JvmField val owner: Owner, @JvmField val timestamp: Long, @JvmField val elapsed: Long) {
    /** Holds the session tracker (as e, like the minified owner). */
    class Owner(@JvmField val e: Any?)
}
