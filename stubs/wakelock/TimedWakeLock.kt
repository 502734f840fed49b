// Stand-in for play-services-stats' WakeLock (not served): a reference-counted wake lock that a timeout can force
// to release.
package wakelock

import android.content.Context
import android.os.PowerManager

class TimedWakeLock(context: Context, @JvmField val tag: String) {
    @JvmField val lock = Any()
    @JvmField var heldCount = 0
    private val wakeLock: PowerManager.WakeLock =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)

    fun isHeld(): Boolean = synchronized(lock) { heldCount > 0 }

    /** Drops one hold; the system lock goes with the last one. */
    fun release() {
        synchronized(lock) {
            if (heldCount == 0) return
            heldCount--
            if (heldCount == 0) finalRelease()
        }
    }

    /** Drops the last hold and the system lock. */
    fun finalRelease() {
        synchronized(lock) {
            heldCount = 0
            if (wakeLock.isHeld) wakeLock.release()
        }
    }
}
