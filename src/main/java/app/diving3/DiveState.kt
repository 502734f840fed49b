/*
 * Mutable flags and readings for one dive, cleared in place by reset.
 */
package app.diving3

class DiveState {
    var maxDepth = 0.0f
    var currentDepth = 0.0f
    var rate = 0.0f
    var offset = 0.0f
    var hasSurfaced = false
    var reserve = 0.0f
    var isPaused = false
    var isStopped = false
    var isLocked = false
    var phase: BleConnectionTarget = BleConnectionTarget.NONE

    /**
     * True only when none of the paused, stopped or locked flags is set.
     */
    fun isClear(): Boolean {
        return !isPaused && !isStopped && !isLocked
    }

    /**
     * For example, currentDepth 10, rate 0.5 and offset 1 give 9.5.
     */
    fun getNetDepth(): Float {
        return currentDepth + rate - offset
    }

    /**
     * Clears flags and readings but leaves rate untouched, so a later getNetDepth still adds the
     * old rate.
     */
    fun reset() {
        isPaused = false
        isStopped = false
        isLocked = false
        phase = BleConnectionTarget.NONE
        maxDepth = 0.0f
        currentDepth = 0.0f
        reserve = 0.0f
        hasSurfaced = false
        offset = 0.0f
    }
}
