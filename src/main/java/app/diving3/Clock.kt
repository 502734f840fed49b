package app.diving3

import android.os.SystemClock

/**
 * Dive time source: seconds since the clock was made, from the monotonic clock, so changing the
 * wall clock during a dive does not move it. timeScale speeds up dive time and depthCorrection
 * scales computed depths (both 1 in normal use).
 */
class Clock {
    private val originMillis = SystemClock.elapsedRealtime()

    fun now(): Float {
        return ((SystemClock.elapsedRealtime() - originMillis) / 1000.0 * timeScale).toFloat()
    }

    companion object {
        const val timeScale = 1.0

        const val depthCorrection = 1.0f
    }
}
